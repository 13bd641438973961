package unnamed;

/** The user's country as the room's country-limited notices compare it. */
public final class CountryUtils {
    private CountryUtils() {
    }

    /** Whether a country code (as a notice names it) is the user's own. */
    public static boolean isCurrentCountry(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase(CurrentUserManager.getCountryCode());
    }
}
