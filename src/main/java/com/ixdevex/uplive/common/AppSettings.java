package com.ixdevex.uplive.common;

import android.net.Uri;

/**
 * The app's settings.
 */
public final class AppSettings {
    /**
     * A deep link that arrived before the user signed in, opened once a screen can take it.
     */
    public static Uri pendingDeepLink;

    private AppSettings() {
    }
}
