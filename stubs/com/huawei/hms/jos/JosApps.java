/*
 * Stand-in for Huawei HMS Core's JOS (no registry that this build uses serves it).
 */
package com.huawei.hms.jos;

import android.app.Activity;

public final class JosApps {
    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient(activity);
    }
}
