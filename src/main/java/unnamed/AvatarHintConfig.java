package unnamed;

import android.content.SharedPreferences;

import com.ixdevex.uplive.common.AppSettings;

/**
 * Whether the live room's avatar-action hint has been shown once; kept in the app settings so it
 * shows only once per install.
 */
public final class AvatarHintConfig {
    static final String KEY_HINT_SHOWN = "live_avatar_action_hint_shown";

    private AvatarHintConfig() {
    }

    public static boolean isHintShown() {
        return prefs().getBoolean(KEY_HINT_SHOWN, false);
    }

    public static void setHintShown(boolean shown) {
        prefs().edit().putBoolean(KEY_HINT_SHOWN, shown).apply();
    }

    private static SharedPreferences prefs() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName);
    }
}
