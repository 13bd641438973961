/* Stand-in for HMS IAP's com.huawei.hms.iap.Iap: the entry to the IAP client. */
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
