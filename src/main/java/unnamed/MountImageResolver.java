/*
 * Picks the first resource URL that ends in a common image extension, or returns an empty string
 * when the mount is null or none matches.
 */
package unnamed;

import com.ixdevex.uplive.proto.MallMountInfo;

import java.util.Locale;

/** A mount's picture: the first of its resources that is an image file. */
public final class MountImageResolver {
    private MountImageResolver() {
    }

    public static String getImageUrl(MallMountInfo.MountInfo info) {
        if (info == null) {
            return "";
        }
        for (String url : info.getResourcesList()) {
            if (isImage(url)) {
                return url;
            }
        }
        return "";
    }

    static boolean isImage(String url) {
        // Lower-casing with ROOT keeps the check case-insensitive on any device locale, so "A.PNG"
        // matches; a null URL counts as not an image.
        String path = url == null ? "" : url.toLowerCase(Locale.ROOT);
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp");
    }
}
