/*
 * Stand-in for HMS's com.huawei.hms.activity.BridgeActivity, which shows HMS's screens (here the
 * IAP cashier). The cashier can't be had: it comes back at once as a purchase the user left
 * unpaid (returnCode 60000, ORDER_STATE_CANCEL).
 */
package com.huawei.hms.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra("returnCode", 60000)
                .putExtra("errMsg", "user cancel"));
        finish();
    }
}
