package unnamed;

/**
 * Image addresses of the app's image server, which serves sizes by a suffix before the extension
 * ("a/b.jpg" with "_80_80" is "a/b_80_80.jpg").
 */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    public static String getSizedUrl(String url, String sizeSuffix) {
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot <= slash) {
            return url + sizeSuffix;
        }
        return url.substring(0, dot) + sizeSuffix + url.substring(dot);
    }

    /** The address of the image in the given size; an empty address stays empty. */
    public static String createTypeUrl(String url, String sizeSuffix) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        return getSizedUrl(url, sizeSuffix);
    }

    /** The address with the size suffix added (as createTypeUrl); null or empty stays empty. */
    public static String addSizeSuffix(String url, String sizeSuffix) {
        return createTypeUrl(url, sizeSuffix);
    }

    /** The address of the image in the given size (as createTypeUrl). */
    public static String withSize(String url, String sizeSuffix) {
        return createTypeUrl(url, sizeSuffix);
    }

    /** The address with the size suffix added (as createTypeUrl). */
    public static String withSuffix(String url, String sizeSuffix) {
        return createTypeUrl(url, sizeSuffix);
    }

    /** The address of the image in the given size (as createTypeUrl). */
    public static String buildUrl(String url, String sizeSuffix) {
        return createTypeUrl(url, sizeSuffix);
    }

    /** The address with the size suffix added (as createTypeUrl). */
    public static String appendSuffix(String url, String sizeSuffix) {
        return createTypeUrl(url, sizeSuffix);
    }
}
