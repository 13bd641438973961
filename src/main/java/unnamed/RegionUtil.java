package unnamed;

import com.ixdevex.uplive.common.AppSettings;

/**
 * Where the app is published: the global build (setting KEY_GLOBAL_REGION) serves every country
 * alike.
 */
public final class RegionUtil {
    public static final String KEY_GLOBAL_REGION = "global_region";

    private RegionUtil() {
    }

    public static boolean isGlobalRegion() {
        return AppSettings.getPreferences(AppSettings.defaultPrefsName).getBoolean(KEY_GLOBAL_REGION, false);
    }

    /** In a restricted region live rooms are not offered outside the live lists. */
    public static boolean isRestricted() {
        return RegionConfig.isDomestic();
    }

    /** The app runs in Arabic (the device's language), where nicknames are reviewed more strictly. */
    public static boolean isArabic() {
        return "ar".equals(java.util.Locale.getDefault().getLanguage());
    }

    /** Whether the lists' cards hide the anchor's country (in a restricted region). */
    public static boolean shouldHideCountry() {
        return isRestricted();
    }

    /** Whether a country is one of the regions the server names in its config ("target_regions", comma separated). */
    public static boolean isTargetRegion(String countryCode) {
        return countryCode != null && !countryCode.isEmpty()
                && java.util.Arrays.asList(CurrentUserManager.getConfig("target_regions").split(",")).contains(countryCode);
    }

    /** Whether users are named by their user number rather than their nickname (in a restricted region). */
    public static boolean useUpliveCode() {
        return isRestricted();
    }

    /** The user's account is from China (its country code). */
    public static boolean isChinaUser() {
        return "CN".equalsIgnoreCase(CurrentUserManager.getCountryCode());
    }

    /** The app acts as the China build (the domestic region). */
    public static boolean isChinaUserAct() {
        return RegionConfig.isDomestic();
    }

    /** Whether a country is one the server lists as an audience area (config "audience_areas", comma separated). */
    public static boolean isAudienceArea(String countryCode) {
        return countryCode != null && !countryCode.isEmpty()
                && java.util.Arrays.asList(CurrentUserManager.getConfig("audience_areas").split(",")).contains(countryCode);
    }

    /** Whether the lists' cards hide the anchor's country (the same as shouldHideCountry). */
    public static boolean isRegionHidden() {
        return shouldHideCountry();
    }
}
