/*
 * Maps a name to one of two platform singletons, ignoring case; null or any other name yields
 * null.
 */
package unnamed;

public class PlatformRouter {

    public static String biliPlatform = "bili";
    public static String acfunPlatform = "acfun";

    public static Platform getPlatformByName(String name) {
        if (biliPlatform.equalsIgnoreCase(name)) {
            return BiliPlatform.getInstance();
        } else if (acfunPlatform.equalsIgnoreCase(name)) {
            return AcfunPlatform.getInstance();
        }
        return null;
    }
}
