/*
 * Starts HLoginActivity and holds the static callback through which that activity reports the
 * sign-in result; set callback before startLogin, since the activity only reports when one is
 * present.
 */
package com.ixdevex.uplive.profile;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.JosApps;

import unnamed.LoginInfo;
import unnamed.Logger3;

public class HuaweiLoginHelper {

    /**
     * Initialises the platform's app client for the given activity and only logs a failure.
     */
    public static void initJos(Activity context) {
        try {
            JosApps.getJosAppsClient(context).init();
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    public static LoginCallback callback;

    public static void startLogin(Activity context) {
        Intent intent = new Intent(context, HLoginActivity.class);
        context.startActivity(intent);
    }

    public void clearCallback() {
        callback = null;
    }

    public interface LoginCallback {
        void onSuccess(LoginInfo loginInfo);
        void onFailure();
    }
}
