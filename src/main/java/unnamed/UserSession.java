package unnamed;

import android.content.SharedPreferences;

import com.ixdevex.uplive.common.AppSettings;

/**
 * The signed-in user: who it is and the token that the backend gave at sign-in. Kept in shared
 * preferences so that it lasts until sign-out.
 */
public final class UserSession {
    static final String PREFS = "user_session";

    private UserSession() {
    }

    static SharedPreferences prefs() {
        return AppSettings.getPreferences(PREFS);
    }

    public static void save(long uid, String token, String nickname, String avatar, boolean guest) {
        prefs().edit().putLong("uid", uid).putString("token", token).putString("nickname", nickname)
                .putString("avatar", avatar).putBoolean("guest", guest).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static long getUid() {
        return prefs().getLong("uid", 0);
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    public static String getNickName() {
        return prefs().getString("nickname", "");
    }

    public static boolean isGuest() {
        return prefs().getBoolean("guest", false);
    }

    public static boolean isLogin() {
        return getToken() != null;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** The mobile number linked to the account; empty if none. */
    public static String getMobile() {
        return prefs().getString("mobile", "");
    }

    public static void setMobile(String mobile) {
        prefs().edit().putString("mobile", mobile).apply();
    }

    private static final UserSession INSTANCE = new UserSession();

    /** The session as an object, for callers that read the user's settings from it. */
    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The user's settings, the JSON object that the profile keeps; empty until set. */
    public String getSetting() {
        return prefs().getString("setting", "");
    }

    public void setSetting(String setting) {
        prefs().edit().putString("setting", setting).apply();
    }

    /** The settings parsed; null while there are none. */
    public com.ixdevex.uplive.model.json.ProfileSettingsModel getProfileSettingsModel() {
        String setting = getSetting();
        return setting.isEmpty() ? null
                : new com.google.gson.Gson().fromJson(setting, com.ixdevex.uplive.model.json.ProfileSettingsModel.class);
    }
}
