package com.ixdevex.uplive.utils.deeplink;

import android.content.Context;
import android.net.Uri;

import com.ixdevex.uplive.R;

/**
 * Tells the app's own deep links (those that call the app back) from other links.
 */
public final class DeepLinkHelper {
    private DeepLinkHelper() {
    }

    public static boolean isReCallUrl(Context context, Uri uri) {
        return uri != null && context.getString(R.string.deep_link_scheme).equals(uri.getScheme());
    }
}
