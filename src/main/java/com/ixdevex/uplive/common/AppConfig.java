package com.ixdevex.uplive.common;

import java.util.Locale;

/**
 * The app's settings of the moment.
 */
public final class AppConfig {
    /** The language the app shows, as a language tag ("en-US"). */
    public static String language = Locale.getDefault().toLanguageTag();

    private AppConfig() {
    }
}
