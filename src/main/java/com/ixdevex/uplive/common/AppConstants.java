package com.ixdevex.uplive.common;

/**
 * App-wide constant keys.
 */
public final class AppConstants {
    /**
     * The key of the app language in multi-language JSON texts from the server ({"language": ...}).
     */
    public static final String LANGUAGE = "language";

    private AppConstants() {
    }
}
