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

    /** The signed-in user's own profile as last fetched (ProfileUtils.refresh); null before. */
    public static com.ixdevex.uplive.model.db.ProfileModel getUserInfo() {
        String json = prefs().getString("user_info", null);
        return json == null ? null
                : new com.google.gson.Gson().fromJson(json, com.ixdevex.uplive.model.db.ProfileModel.class);
    }

    public static void setUserInfo(com.ixdevex.uplive.model.db.ProfileModel info) {
        prefs().edit().putString("user_info", new com.google.gson.Gson().toJson(info))
                .putString("nickname", info.getUsername()).apply();
    }

    /** A nickname change the backend took: the session and the stored profile follow it. */
    public static void setUserName(String nickname) {
        prefs().edit().putString("nickname", nickname).apply();
        com.ixdevex.uplive.model.db.ProfileModel info = getUserInfo();
        if (info != null) {
            info.setUsername(nickname);
            prefs().edit().putString("user_info", new com.google.gson.Gson().toJson(info)).apply();
        }
    }

    /** The signed-in user's id (0 when nobody is signed in). */
    public static long currentUserId() {
        return getUid();
    }

    /** The id that others see for the signed-in user: here the same as its uid. */
    public static long currentVuid() {
        return getUid();
    }

    public static String getCountryCode() {
        return prefs().getString("country_code", "");
    }

    public static void setCountryCode(String countryCode) {
        prefs().edit().putString("country_code", countryCode).apply();
    }

    /** Replaces the session's token. */
    public static void saveToken(String token, boolean guest) {
        prefs().edit().putString("token", token).putBoolean("guest", guest).apply();
    }

    public static void setNickName(String nickname) {
        prefs().edit().putString("nickname", nickname).apply();
    }

    public static String getAvatar() {
        return prefs().getString("avatar", "");
    }

    public static void setAvatar(String avatar) {
        prefs().edit().putString("avatar", avatar).apply();
    }

    /** Keeps the user's diamond balance as the backend last gave it; from says who gave it. */
    public static void saveDiamond(long diamond, String from) {
        prefs().edit().putLong("diamond", diamond).apply();
        Logger3.d("UserSession", "diamond=" + diamond + " from " + from);
    }

    public static long getDiamond() {
        return prefs().getLong("diamond", 0);
    }

    /** The signed-in user's settings as the backend stores them (one JSON text). */
    public static void saveSetting(String setting) {
        prefs().edit().putString("setting", setting).apply();
    }

    public static User getUser() {
        return new User(prefs().getString("setting", ""));
    }

    /** What the session knows of the signed-in user's profile. */
    public static final class User {
        public final String setting;

        User(String setting) {
            this.setting = setting;
        }

        /** The user's level (0 before the profile was fetched). */
        public int getGrade() {
            com.ixdevex.uplive.model.db.ProfileModel info = getUserInfo();
            return info == null ? 0 : info.getGrade();
        }

        /** The user's official authentication (0: none). */
        public int getOfficialAuth() {
            com.ixdevex.uplive.model.db.ProfileModel info = getUserInfo();
            if (info == null || info.getOfficialAuthInfos() == null || info.getOfficialAuthInfos().isEmpty()) {
                return 0;
            }
            return info.getOfficialAuthInfos().get(0).getType();
        }

        /** The user's settings parsed from the session's JSON; null while there are none. */
        public com.ixdevex.uplive.model.json.ProfileSettingsModel getProfileSettingsModel() {
            return setting == null || setting.isEmpty() ? null
                    : new com.google.gson.Gson().fromJson(setting, com.ixdevex.uplive.model.json.ProfileSettingsModel.class);
        }

        /** The mount the user rides, as setMountInfo kept it; null when none. */
        public com.ixdevex.uplive.proto.MallMountInfo.MountInfo getMountInfo() {
            String saved = prefs().getString("mount_info", "");
            if (saved.isEmpty()) return null;
            try {
                return com.ixdevex.uplive.proto.MallMountInfo.MountInfo.parseFrom(android.util.Base64.decode(saved, android.util.Base64.NO_WRAP));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                return null;
            }
        }
    }

    public static long getUserId() {
        return getUid();
    }

    public static String getUsername() {
        return getNickName();
    }

    /** The signed-in user's gender (0 before the profile was fetched). */
    public static int getGender() {
        com.ixdevex.uplive.model.db.ProfileModel info = getUserInfo();
        return info == null ? 0 : info.getGender();
    }

    /** The user's VIP level (0 for none; -1 while unknown, which lets every VIP-limited room open). */
    public static int getVipLevel() {
        return prefs().getInt("vip_level", 0);
    }

    public static void setVipLevel(int level) {
        prefs().edit().putInt("vip_level", level).apply();
    }

    /** The user's country code, which the rooms' country limits are matched against. */
    public static String getCountry() {
        return getCountryCode();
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

    /** The signed-in user's VIP level (0: no VIP). */
    public static int currentVipLevel() {
        return prefs().getInt("vip_level", 0);
    }

    /** The name of the signed-in user's own database: the uid in text ("0" when signed out). */
    public static String getUserDbName() {
        return String.valueOf(getUid());
    }

    /** The signed-in user's level, from the profile (0 before it was fetched). */
    public int getGrade() {
        return getUser().getGrade();
    }

    /** The agreement addresses the user accepted, joined in one string (empty if none). */
    public String getAcceptAgreement() {
        return prefs().getString("accept_agreement", "");
    }

    /** Adds an accepted agreement's address. */
    public void addAcceptAgreement(String url) {
        prefs().edit().putString("accept_agreement", getAcceptAgreement() + url + ";").apply();
    }

    /** The signed-in user's id and gender as an analytics event's value. */
    public static String getEventParams() {
        return "uid=" + getUid() + ",gender=" + getGender();
    }

    /** Keeps the mount the user rides (null: none). */
    public static void setMountInfo(com.ixdevex.uplive.proto.MallMountInfo.MountInfo mount) {
        prefs().edit().putString("mount_info", mount == null ? ""
                : android.util.Base64.encodeToString(mount.toByteArray(), android.util.Base64.NO_WRAP)).apply();
    }

    /** Whether the account's live switch is on; from names the caller for the log. */
    public static boolean isSwitchOn(String from) {
        return CurrentUserManager.isSwitchOn();
    }

    /** Third-party and own games show only while the account's live switch is on. */
    public static boolean canShowThirdOrSelfGame(String from) {
        return isSwitchOn(from);
    }

    /** The account's admin level: 0 none, 1 an admin, 2 a super admin. */
    public static int getAdminLevel() {
        return prefs().getInt("admin_level", 0);
    }

    public static void setAdminLevel(int level) {
        prefs().edit().putInt("admin_level", level).apply();
    }

    public static boolean isAdmin() {
        return getAdminLevel() >= 1;
    }

    public static boolean isSuperAdmin() {
        return getAdminLevel() >= 2;
    }

    /** The country's bind-mobile switch (which actions need a linked number), kept once read. */
    public static com.ixdevex.uplive.model.db.BindMobileSwitchModel bindMobileSwitchModel;

    /** The mobile number linked to the account (getMobile); empty if none. */
    public static String getPhoneNumber() {
        return getMobile();
    }

    /** The same as isSwitchOn: the account's live switch; from names the caller for the log. */
    public static boolean getSwitch(String from) {
        return isSwitchOn(from);
    }

    /** The signed-in session's token (what a share's link is tagged with); null when signed out. */
    public static String getSession() {
        return getToken();
    }

    /** The picture shown for a user without one: the signed-in user's avatar, else none. */
    public static String getDefaultAvatar() {
        String avatar = prefs().getString("avatar", "");
        return avatar == null ? "" : avatar;
    }

    /** Keeps the user's activity beans of this week as the bean reward config last gave them. */
    public static void saveBean(long bean) {
        prefs().edit().putLong("activity_bean", bean).apply();
    }

    /** The user's activity beans as last saved (saveBean). */
    public static long getBean() {
        return prefs().getLong("activity_bean", 0);
    }

    /** The signed-in user's nickname (as getNickName). */
    public static String getUserName() {
        return getNickName();
    }

    /** The signed-in user's avatar (as getAvatar). */
    public static String getUserIcon() {
        return getAvatar();
    }

    /** The signed-in user's grade; 0 before the profile is loaded. */
    public static int getUserGrade() {
        com.ixdevex.uplive.model.db.ProfileModel info = getUserInfo();
        return info == null ? 0 : info.getGrade();
    }

    /** What a share carries about the sharer: the user's uid. */
    public static String getShareExtra() {
        return String.valueOf(getUid());
    }

    /** Whether the user browses as a guest (the same as isGuest). */
    public static boolean isGuestMode() {
        return isGuest();
    }
}
