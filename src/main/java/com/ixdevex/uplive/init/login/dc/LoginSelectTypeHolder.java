/*
 * Login channel chooser. It is built with a ready list of LoginModel; initViews turns that list
 * into buttons, and each button calls login. login first tells the select listener and shows
 * loading, then registers the result handler that fits the channel before starting the sign-in. A
 * success is sent to the manager as an Object[] of channel and LoginInfo; a failure dismisses
 * loading and shows a toast. isDialog is only stored here.
 */
package com.ixdevex.uplive.init.login.dc;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixdevex.ppthird.PPThirdLogin;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.profile.HuaweiLoginHelper;
import com.ixdevex.uplive.utils.PPThirdUtils;

import java.util.List;

import unnamed.LiveManager;
import unnamed.LoginController;
import unnamed.LoginInfo;
import unnamed.LoginModel;

/**
 * Shows the login channels as buttons and runs the sign-in of the one tapped: Huawei ID (OTHER1)
 * through HuaweiLoginHelper, the others through the third-party library, whose screen answers
 * the login activity. What a sign-in gave goes to the manager (LoginController.MSG_THIRD_LOGIN).
 */
public class LoginSelectTypeHolder {
    /**
     * Request code handed to the third-party login screen; its result comes back to the activity
     * under this code, where the handler set in login parses it.
     */
    public static final int REQUEST_THIRD_LOGIN = 7001;
    public final LiveManager manager;
    public final List<LoginModel> loginModels;
    public LoginGuard.LoginCallback onLoginSelectListener;
    public boolean isDialog;

    public LoginSelectTypeHolder(LiveManager manager, List<LoginModel> loginModels) {
        this.manager = manager;
        this.loginModels = loginModels;
    }

    /**
     * OTHER1 gets a fixed name and other channels get theirs from the library; null comes back
     * when the library gives no name for the channel.
     */
    public LoginModel getLoginModelByChannel(PP_SHARE_CHANNEL channel) {
        String name = channel == PP_SHARE_CHANNEL.OTHER1 ? "Huawei ID" : PPThirdLogin.getName(channel);
        return name == null ? null : new LoginModel(channel, name);
    }

    /** One button a channel, in the list's order, in the view's channel list. */
    public void initViews(View view) {
        LinearLayout list = view.findViewById(R.id.ll_login_channels);
        list.removeAllViews();
        for (LoginModel model : loginModels) {
            Button button = new Button(view.getContext());
            button.setText(model.name);
            // The tag holds the channel so a button can be found by its channel.
            button.setTag(model.channel);
            button.setOnClickListener(v -> login(model));
            list.addView(button);
        }
    }

    public void login(LoginModel model) {
        // The select listener is told when the sign-in starts, before its outcome is known.
        if (onLoginSelectListener != null) {
            onLoginSelectListener.onLoginComplete();
        }
        Activity activity = manager.getContext();
        // Loading is dismissed here only on the failure paths; the success paths leave it showing
        // and send the message.
        manager.showloading();
        if (model.channel == PP_SHARE_CHANNEL.OTHER1) {
            HuaweiLoginHelper.initJos(activity);
            // The callback sits in a static field, so the latest login call's callback is the one
            // that answers; it is set before startLogin so the result finds it.
            HuaweiLoginHelper.callback = new HuaweiLoginHelper.LoginCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    sendMessage(LoginController.MSG_THIRD_LOGIN, new Object[]{model.channel, loginInfo});
                }

                @Override
                public void onFailure() {
                    manager.dismissLoading();
                    manager.showToastShort(R.string.login_third_failed);
                }
            };
            HuaweiLoginHelper.startLogin(activity);
            return;
        }
        // The handler is registered before the login screen opens so the result coming back with
        // REQUEST_THIRD_LOGIN is caught; a null parse result counts as failure.
        PPThirdUtils.setResultHandler(activity, (requestCode, resultCode, data) -> {
            LoginInfo info = PPThirdLogin.parseResult(requestCode, resultCode, data);
            if (info == null) {
                manager.dismissLoading();
                manager.showToastShort(R.string.login_third_failed);
            } else {
                sendMessage(LoginController.MSG_THIRD_LOGIN, new Object[]{model.channel, info});
            }
        });
        PPThirdLogin.login(activity, model.channel, REQUEST_THIRD_LOGIN);
    }

    public void setOnLoginSelectListener(LoginGuard.LoginCallback listener) {
        onLoginSelectListener = listener;
    }

    /**
     * The message is obtained from the manager and sent back to it, with obj carried unchanged.
     */
    public void sendMessage(int what, Object obj) {
        manager.sendMessage(manager.obtainMessage(what, obj));
    }

    public void setIsDialog(boolean isDialog) {
        this.isDialog = isDialog;
    }
}
