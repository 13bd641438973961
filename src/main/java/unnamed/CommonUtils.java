package unnamed;

import android.content.Context;

/**
 * Facts of the device that screens lay themselves out by.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
