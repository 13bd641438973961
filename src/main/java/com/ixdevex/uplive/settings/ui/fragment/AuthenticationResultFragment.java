package com.ixdevex.uplive.settings.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.EventBusHelper;
import unnamed.LiveManager;

/**
 * Shows the outcome of identity verification, which the verification flow hands over in the
 * intent (EXTRA_SUCCESS, EXTRA_MESSAGE), again for each new intent. A success is kept in the
 * session; when the screen goes, the outcome is posted as an AuthenticationResultEvent.
 */
public class AuthenticationResultFragment extends BaseUpFragment {
    public static final String EXTRA_SUCCESS = "auth_success";
    public static final String EXTRA_MESSAGE = "auth_message";

    /** The outcome of verification, posted when the result screen closes. */
    public static class AuthenticationResultEvent {
        public final boolean success;

        public AuthenticationResultEvent(boolean success) {
            this.success = success;
        }
    }

    public TextView resultText;
    private boolean success;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        View view = inflater.inflate(R.layout.fragment_authentication_result, container, false);
        resultText = view.findViewById(R.id.authResultText);
        view.findViewById(R.id.authResultDone).setOnClickListener(v -> manager.getContext().finish());
        handleNewIntent(requireActivity().getIntent());
        return view;
    }

    public void handleNewIntent(Intent intent) {
        success = intent.getBooleanExtra(EXTRA_SUCCESS, false);
        if (success) {
            requireContext().getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                    .putBoolean("authenticated", true).apply();
            resultText.setText(R.string.auth_result_success);
        } else {
            String message = intent.getStringExtra(EXTRA_MESSAGE);
            resultText.setText(getString(R.string.auth_result_failure, message == null ? "" : message));
        }
    }

    /** The screen is closing: tells whoever started verification how it ended. */
    public void finish() {
        EventBusHelper.post(new AuthenticationResultEvent(success));
    }
}
