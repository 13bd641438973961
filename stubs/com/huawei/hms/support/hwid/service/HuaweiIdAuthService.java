/*
 * Stand-in for Huawei HMS Core's account kit (no registry that this build uses serves it): the
 * sign-in intent opens HuaweiIdSignInActivity, which answers as a user who cancelled.
 */
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

import java.util.ArrayList;

public class HuaweiIdAuthService {
    private final Activity activity;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Activity activity, HuaweiIdAuthParams params) {
        this.activity = activity;
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, HuaweiIdSignInActivity.class)
                .putStringArrayListExtra("scopes", new ArrayList<>(params.scopes));
    }

    public void signOut() {
    }
}
