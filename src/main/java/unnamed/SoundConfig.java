package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live room's sound settings (whether the host's or viewer's sound is muted), kept in their
 * own preferences file. release drops the cached preferences when the live screen closes.
 */
public final class SoundConfig {
    public static final String KEY_SOUND_MUTED = "sound_muted";
    private static final String PREFS = "live_sound_config";
    private static SharedPreferences preferences;

    private SoundConfig() {
    }

    private static synchronized SharedPreferences prefs(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static synchronized void release(Context context) {
        preferences = null;
    }
}
