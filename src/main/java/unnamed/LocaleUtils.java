package unnamed;

import com.ixdevex.uplive.utils.RtlUtils;

/**
 * The app's locale: whether its language lays out right to left.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static boolean isRtl() {
        return RtlUtils.isRtl();
    }
}
