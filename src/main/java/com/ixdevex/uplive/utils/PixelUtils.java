package com.ixdevex.uplive.utils;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels of the screen.
 */
public final class PixelUtils {
    private PixelUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, int px) {
        return px2dip(context, (float) px);
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
