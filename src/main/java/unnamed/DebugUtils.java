package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/**
 * Switches for features still under trial, kept in the settings (off unless set).
 */
public final class DebugUtils {
    public static final String KEY_ENABLED = "debug_features_enabled";

    private DebugUtils() {
    }

    public static boolean isEnabled() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName).getBoolean(KEY_ENABLED, false);
    }
}
