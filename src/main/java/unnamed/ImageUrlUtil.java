package unnamed;

/** Image addresses in a size: the app's image server serves sizes by a suffix (see ImageUrlHelper). */
public final class ImageUrlUtil {
    private ImageUrlUtil() {
    }

    public static String resize(String url, String sizeSuffix) {
        return ImageUrlHelper.createTypeUrl(url, sizeSuffix);
    }
}
