package com.ixdevex.uplive.common;

import java.util.Locale;

/** The app's display language (a language code such as "en"), set when the user picks one. */
public final class LanguageConfig {
    public static String appLanguage = Locale.getDefault().getLanguage();

    private LanguageConfig() {
    }
}
