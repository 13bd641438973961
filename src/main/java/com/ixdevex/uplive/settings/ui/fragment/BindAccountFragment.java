package com.ixdevex.uplive.settings.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdevex.ppthird.PPThirdLogin;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.LiveManager;

/**
 * Links third-party accounts: each channel's row opens that platform's sign-in screen through the
 * third-party library (PPThirdLogin, as the login screen does); its result comes back through the
 * activity (PPThirdUtils), and a screen that returns nothing means the user cancelled
 * (handleEmptyResult).
 */
public class BindAccountFragment extends BaseUpFragment {
    /** The channels: the channel, request code of its sign-in screen. */
    static final Object[][] CHANNELS = {
            {PP_SHARE_CHANNEL.FACEBOOK, 6401},
            {PP_SHARE_CHANNEL.GOOGLE_PLUS, 6402},
            {PP_SHARE_CHANNEL.TWITTER, 6403}};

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
            row.setText(getString(R.string.bind_account_channel, PPThirdLogin.getName((PP_SHARE_CHANNEL) channel[0])));
            row.setOnClickListener(v -> link((PP_SHARE_CHANNEL) channel[0], (Integer) channel[1]));
            channels.addView(row);
        }
        return channels;
    }

    void link(PP_SHARE_CHANNEL channel, int requestCode) {
        manager.showloading();
        PPThirdLogin.login(requireActivity(), channel, requestCode);
    }

    /** The platform's screen came back without a result: the user cancelled. */
    public void handleEmptyResult() {
        manager.dismissLoading();
        manager.showToastShort(R.string.bind_account_cancelled);
    }
}
