/*
 * Reads and writes booleans in the signed-in user's preference file named PREFS, got through
 * CurrentUserManager, which also supplies the uid.
 */
package unnamed;

/** The signed-in user's own settings (kept in the user's preferences) and id. */
public final class UserConfigs {
    private static final String PREFS = "user_configs";

    private UserConfigs() {
    }

    public static long getUid() {
        return CurrentUserManager.getUid();
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        // A null default reads as false.
        return CurrentUserManager.getSharedPreferences(PREFS).getBoolean(key, defValue != null && defValue);
    }

    public static void putBoolean(String key, Boolean value) {
        // A null value is stored as false; apply writes to disk in the background.
        CurrentUserManager.getSharedPreferences(PREFS).edit().putBoolean(key, value != null && value).apply();
    }
}
