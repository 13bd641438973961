/*
 * Stand-in for Huawei HMS Core's sign-in screen (no registry that this build uses serves HMS):
 * the user cancels, so it answers with status 2012 (sign-in cancelled) in HUAWEIID_SIGNIN_RESULT.
 */
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HuaweiIdSignInActivity extends Activity {
    public static final int SIGN_IN_CANCELLED = 2012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":" + SIGN_IN_CANCELLED + ",\"statusMessage\":\"sign in cancelled\"}}"));
        finish();
    }
}
