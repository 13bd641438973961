package com.ixdevex.uplive.live.utils;

import android.app.Activity;

/**
 * Tells a screen whether the home screen stands below it in its task.
 */
public final class MainActivityCheckUtils {
    private MainActivityCheckUtils() {
    }

    /**
     * @return false when the screen is the root of its task (opened alone, from a notification or
     * a link), so nothing, not the home screen, is left when it closes
     */
    public static boolean checkMainActivity(Activity activity) {
        return activity != null && !activity.isTaskRoot();
    }
}
