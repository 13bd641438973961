/*
 * Shows check-in info in a dialog that an outside touch does not cancel, and hands the data to a
 * presenter. The CheckinInfoResponse travels through the arguments bundle from newInstance to
 * onCreate. onViewCreated then posts it to a CheckinPresenter as message code 1. Showing the
 * dialog and tapping close each save a "check_in" statistic with a different key value, and the
 * presenter's onDestroy is called from both dismiss and fragment destruction.
 */
package com.ixdevex.uplive.checkin;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment;
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;

import org.jetbrains.annotations.NotNull;

import unnamed.CheckinPresenter;
import unnamed.DialogViewHolder;
import unnamed.LiveManager;
import unnamed.Logger3;

public class CheckinDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String CHECKIN_INFO_KEY = "KEY_CHECKIN_INFO";
    public static final int margin = 30;

    public LiveManager presenter;
    public CheckinInfoResponse checkinInfo;

    /**
     * Keeping the parcelable in arguments lets the framework restore it when it recreates the
     * fragment.
     */
    public static CheckinDialog newInstance(CheckinInfoResponse checkinInfo) {
        Bundle args = new Bundle();
        args.putParcelable(CHECKIN_INFO_KEY, checkinInfo);
        CheckinDialog fragment = new CheckinDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The presenter is only built in onViewCreated, so it can still be null here.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMargin(margin);
        setOutCancel(false);
        // newInstance always sets the arguments, which is why getArguments() is used here without
        // a null check.
        checkinInfo = getArguments().getParcelable(CHECKIN_INFO_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger3.debug("onCreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Dims what lies behind the dialog by 0.65 on the 0–1 scale.
        dialog.getWindow().setDimAmount(0.65f);
        return dialog;
    }

    @Override
    public void onBindViewHolder(DialogViewHolder holder, BaseDialogFragment fragment) {
        holder.getView(R.id.close).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkin_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the view is recreated, the existing presenter is kept and only the data message is
        // sent again.
        if (presenter == null) {
            presenter = new CheckinPresenter((BaseActivity) getActivity(), this);
        }
        // Message.obtain makes the presenter the target handler, so the info is queued and handled
        // after this method returns, not inline.
        presenter.sendMessage(Message.obtain(presenter, 1, checkinInfo));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            try {
                // The statistic is saved before the dialog is dismissed; a failure in either step
                // is logged.
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("check_in").buildKey1(3));
                dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger3.error(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cleanup errors are logged so they don't interrupt fragment teardown.
            if (presenter != null) {
                presenter.onDestroy();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void show(@NonNull @NotNull FragmentManager manager, @Nullable @org.jetbrains.annotations.Nullable String tag) {
        super.show(manager, tag);
        // This statistic is saved on every show call, after the base show runs.
        ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("check_in").buildKey1(1));
    }
}
