package unnamed;

import android.text.TextUtils;

/** Image addresses: asks the CDN for a scaled copy by a size suffix before the extension. */
public final class ImageUrlUtils {
    private ImageUrlUtils() {
    }

    /** "a/b.jpg" with "_100_100" gives "a/b_100_100.jpg"; an address without an extension gets the suffix at the end. */
    public static String appendSizeSuffix(String url, String suffix) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix) || url.contains(suffix)) return url;
        int query = url.indexOf('?');
        String base = query >= 0 ? url.substring(0, query) : url;
        String rest = query >= 0 ? url.substring(query) : "";
        int slash = base.lastIndexOf('/');
        int dot = base.lastIndexOf('.');
        if (dot > slash) {
            return base.substring(0, dot) + suffix + base.substring(dot) + rest;
        }
        return base + suffix + rest;
    }
}
