/*
 * Wraps one SharedPreferences and reads or writes booleans, strings and ints in it; each put edits
 * and applies a single key, so the value is readable at once and reaches disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The live room's preferences (hint flags, dates), kept in their own SharedPreferences file. */
public class LiveSharePreference implements PreferenceStore, SharePrefs {
    public static final String NAME = "live_share_preference";
    private final SharedPreferences prefs;

    public LiveSharePreference(Context context) {
        // Opens the private file NAME, so every instance built from a context works on the same
        // stored values.
        this(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    /**
     * Any SharedPreferences can be passed here in place of the named file.
     */
    public LiveSharePreference(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
