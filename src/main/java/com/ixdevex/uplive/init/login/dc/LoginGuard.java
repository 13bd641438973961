/*
 * Static checks that run before or around login. They decide whether guest login is allowed by a
 * switch, the current session and an expiry time, and send a guest user to the guest sign-in
 * screen. They also read Facebook App Links data from the launching intent and open its target
 * URL.
 */
package com.ixdevex.uplive.init.login.dc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.live.base.LiveConstantCallback;
import com.ixdevex.uplive.main.home.GuestLoginActivity;
import com.facebook.bolts.AppLinks;

import unnamed.ActivityLauncher;
import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.Navigator;
import unnamed.UserSession;

public class LoginGuard {

    /**
     * Either the guest login switch or a current guest session is enough, but in both cases the
     * current time must be earlier than the stored expiry time.
     */
    public static boolean isGuestLoginAllowed() {
        return (AppSettings.isGuestLoginEnabled() || UserSession.isGuest())
                && System.currentTimeMillis() < AppSettings.getGuestLoginExpireTime();
    }

    /**
     * 游客登录
     */
    public static boolean tryGuestLogin(Activity activity) {
        try {
            // Returns false for a signed-in user. Only a guest session leads to the guest sign-in
            // screen.
            if (!UserSession.isGuest()) {
                return false;
            }
            // The transition animation is turned off only while the guest screen is started and
            // turned back on right after. Any exception is logged and reported as false.
            if (activity instanceof BaseUpActivity) {
                ((BaseUpActivity) activity).setActivityTransAni(false);
            }
            Navigator.startActivity(activity, GuestLoginActivity.class);
            if (activity instanceof BaseUpActivity) {
                ((BaseUpActivity) activity).setActivityTransAni(true);
            }
            return true;
        } catch (Exception e) {
            Logger3.logException(e);
        }
        return false;
    }

    /**
     * Facebook 链接处理
     *
     * @param activity 活动
     */
    public static void handleFacebookLink(Activity activity) {
        if (activity.getIntent() == null || TextUtils.isEmpty(activity.getIntent().getAction())) {
            return;
        }

        String action = activity.getIntent().getAction();
        // The intent action must contain both "facebook" and this app's Facebook app id before the
        // link data is read.
        if (action.contains("facebook") && action.contains(activity.getString(R.string.facebook_app_id))) {
            if (!isGuestLoginAllowed()) {
                return;
            }
            try {
                Bundle bundle = AppLinks.getAppLinkData(activity.getIntent());
                if (bundle != null) {
                    String url = bundle.getString("target_url");
                    if (!TextUtils.isEmpty(url)) {
                        // Opens the App Links "target_url" and finishes this activity; without a
                        // non-empty URL, the activity stays open.
                        ActivityLauncher.openUrl(activity, url);
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                Logger3.logException(e);
            }
        }
    }

    /**
     * 回调
     */
    public interface LoginCallback {
        /**
         * Listener given to LoginChannelSelector, which registers it with its holder as the select
         * listener.
         */
        void onLoginComplete();
    }

    /**
     * 继续操作
     *
     * @param callback 回调
     * @return 是否已处理
     */
    public static boolean continueOperation(final LiveManager manager, final LiveConstantCallback callback) {
        // A null callback returns false straight away.
        if (callback == null) {
            return false;
        }

        ContinueCallback continueCallback = new ContinueCallback() {
            @Override
            public void onContinue() {
                callback.continueOperation();
            }
        };

        return false;
    }

    /**
     * 继续回调
     */
    public interface ContinueCallback {
        void onContinue();
    }

    /** A guest must sign in before going on: the guest sign-in screen opens and true comes back. */
    public static boolean needLogin(Activity activity) {
        return tryGuestLogin(activity);
    }
}
