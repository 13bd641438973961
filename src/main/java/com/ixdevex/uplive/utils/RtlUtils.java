package com.ixdevex.uplive.utils;

import android.content.Context;

/** Screen and layout-direction helpers. */
public final class RtlUtils {
    private RtlUtils() {
    }

    /** The width of the screen in pixels; 0 without a context. */
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
