package com.ixdevex.uplive.settings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.LiveManager;

/**
 * Links third-party accounts: each channel's row opens that platform's sign-in screen; its result
 * comes back through the activity (PPThirdUtils), and a screen that returns nothing means the user
 * cancelled (handleEmptyResult).
 */
public class BindAccountFragment extends BaseUpFragment {
    /** The channels: name, sign-in action of the platform's app, request code. */
    static final Object[][] CHANNELS = {
            {"Facebook", "com.facebook.platform.PLATFORM_ACTIVITY", 6401},
            {"Google", "com.google.android.gms.auth.GOOGLE_SIGN_IN", 6402},
            {"Twitter", "com.twitter.sdk.android.core.identity.OAuthActivity", 6403}};

    public LinearLayout channels;

    public static BindAccountFragment newInstance() {
        return new BindAccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        channels = new LinearLayout(inflater.getContext());
        channels.setOrientation(LinearLayout.VERTICAL);
        channels.setPadding(48, 48, 48, 48);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.bind_account_title);
        title.setTextSize(20);
        channels.addView(title);
        for (Object[] channel : CHANNELS) {
            Button row = new Button(inflater.getContext());
            row.setText(getString(R.string.bind_account_channel, channel[0]));
            row.setOnClickListener(v -> link((String) channel[1], (Integer) channel[2]));
            channels.addView(row);
        }
        return channels;
    }

    void link(String action, int requestCode) {
        manager.showloading();
        requireActivity().startActivityForResult(new Intent(action), requestCode);
    }

    /** The platform's screen came back without a result: the user cancelled. */
    public void handleEmptyResult() {
        manager.dismissLoading();
        manager.showToastShort(R.string.bind_account_cancelled);
    }
}
