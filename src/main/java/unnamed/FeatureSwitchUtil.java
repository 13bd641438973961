package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/** Switches of features the app turns on per build or per user. */
public final class FeatureSwitchUtil {
    private FeatureSwitchUtil() {
    }

    /** Whether the social section shows its alternate title. */
    public static boolean useAlternateTitle() {
        return AppSettings.isAlternateTitle();
    }
}
