/*
 * Account-cancellation screen. The button only shows a hint until the checkbox is ticked; after
 * that it asks for confirmation in an alert. Confirming sends an empty cancellation request, and
 * on a success code the session is cleared and the app restarts at the login screen.
 */
package com.ixdevex.uplive.settings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.init.login.ui.LoginActivity;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.CancelAccount;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * Cancels the account: once the user has ticked that they understand and confirmed, the backend
 * deletes the account, the session ends and the login screen opens in a new task.
 */
public class CancelAccountFragment extends BaseUpFragment {
    public CheckBox agree;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        View view = inflater.inflate(R.layout.fragment_cancel_account, container, false);
        agree = view.findViewById(R.id.cancelAccountAgree);
        view.findViewById(R.id.cancelAccountButton).setOnClickListener(v -> onCancelClick());
        return view;
    }

    void onCancelClick() {
        // Ticking the box is a precondition; without it only a hint toast appears and no dialog
        // opens.
        if (!agree.isChecked()) {
            manager.showToastShort(R.string.cancel_account_agree_first);
            return;
        }
        // Only the positive button runs cancelAccount; the negative button has no listener.
        manager.showAlert(0, R.string.cancel_account_confirm, R.string.cancel, R.string.ok, null,
                (dialog, which) -> cancelAccount());
    }

    void cancelAccount() {
        manager.showloading();
        // The request carries no fields; the response is reduced to its result code before it
        // reaches the success callback.
        NetworkSender.sendRequest(getContext(), CancelAccount.Request.getDefaultInstance(), APIConfigs.getCancelAccountUrl(),
                object -> ((ResultResponse.Result) object).getCode(), (ResultResponse.Code code) -> {
                    manager.dismissLoading();
                    // Any code other than SC_SUCCESS, like a transport error, leaves the account
                    // and session untouched and shows the common error.
                    if (code != ResultResponse.Code.SC_SUCCESS) {
                        manager.showToastShort(R.string.pk_common_error_hint);
                        return;
                    }
                    UserSession.clear();
                    manager.showToastShort(R.string.cancel_account_done);
                    // NEW_TASK with CLEAR_TASK starts login in a fresh task and drops every
                    // activity behind it, so Back cannot return into the cancelled account.
                    startActivity(new Intent(manager.getContext(), LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    manager.getContext().finish();
                }, error -> {
                    manager.dismissLoading();
                    manager.showToastShort(R.string.pk_common_error_hint);
                });
    }
}
