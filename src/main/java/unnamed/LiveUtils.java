package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/** Room settings the screens that start a room read. */
public final class LiveUtils {
    private LiveUtils() {
    }

    /** 0 portrait, 1 landscape (the app setting). */
    public static int getLiveOrientation() {
        return AppSettings.getLiveOrientation();
    }
}
