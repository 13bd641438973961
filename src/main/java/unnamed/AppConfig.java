package unnamed;

/**
 * The signed-in user's settings that screens read and write as they go.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static void setNickname(String nickname) {
        UserSession.setNickName(nickname);
    }

    public static void setAvatar(String avatar) {
        UserSession.setAvatar(avatar);
    }

    public static String getToken() {
        return UserSession.getToken();
    }

    public static String getCountryCode() {
        return UserSession.getCountryCode();
    }

    public static void setCountryCode(String countryCode) {
        UserSession.setCountryCode(countryCode);
    }

    public static boolean isDebug() {
        return DebugUtils.isDebug();
    }

    /** Whether the gift-gold labels are on (server config). */
    public static boolean isGiftGoldEnabled() {
        return "1".equals(CurrentUserManager.getConfig("gift_gold"));
    }

    /** Class that ProviderFactory makes instead of its default ProvidedService; null keeps the default. */
    public static String implClassName;

    /** Class that ServiceProviderSingleton makes instead of its default ServiceProvider; null keeps the default. */
    public static String providerClassName;
}
