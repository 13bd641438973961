package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/**
 * Whether the user accepted the privacy policy, kept in the settings.
 */
public final class PrivacyState {
    private PrivacyState() {
    }

    public static boolean isAccepted() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName).getBoolean("privacy_accepted", false);
    }

    public static void setAccepted(boolean accepted) {
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putBoolean("privacy_accepted", accepted).apply();
    }
}
