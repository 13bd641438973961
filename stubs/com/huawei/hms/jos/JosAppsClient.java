/*
 * Stand-in for Huawei HMS Core's JOS (no registry that this build uses serves it): its init has
 * nothing to set up here.
 */
package com.huawei.hms.jos;

import android.app.Activity;

public class JosAppsClient {
    private final Activity activity;
    private boolean initialized;

    JosAppsClient(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        initialized = activity != null;
    }
}
