/*
 * Reads the display's current width and height in pixels from the context's resources.
 */
package com.ixdevex.uplive.utils;

import android.content.Context;

/** Facts about the device's screen. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
