package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Stream address helpers: the address a player gets, and short forms for debug lines. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The address without its query (where the stream tokens are), for showing on screen. */
    public static String toDisplayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    /** The address the player opens: trimmed, and a scheme-relative address made https. */
    public static String convertPlayUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            u = "https:" + u;
        }
        return u;
    }

    /** host/path of a stream address, for debug lines. */
    public static String format(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return toDisplayUrl(url);
        }
        return uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }
}
