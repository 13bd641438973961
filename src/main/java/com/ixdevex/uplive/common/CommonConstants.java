package com.ixdevex.uplive.common;

/** Constants shared across the app. */
public final class CommonConstants {
    /** The cache key used when a caller names none. */
    public static final String DEFAULT_KEY = "default";

    private CommonConstants() {
    }
}
