package com.ixdevex.uplive.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import unnamed.AppContextProvider;

/**
 * The app's settings, kept in shared preferences.
 */
public final class AppSettings {
    public static final String defaultPrefsName = "uplive_settings";

    /**
     * A deep link that arrived before the user signed in, opened once a screen can take it.
     */
    public static Uri pendingDeepLink;

    private AppSettings() {
    }

    public static SharedPreferences getPreferences(String name) {
        return AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        return getPreferences(defaultPrefsName);
    }

    /** Whether new interaction messages show a badge (on unless turned off). */
    public static boolean isInteractionBadgeEnabled() {
        return prefs().getBoolean("interaction_badge_enabled", true);
    }

    public static void setInteractionBadgeEnabled(boolean enabled) {
        prefs().edit().putBoolean("interaction_badge_enabled", enabled).apply();
    }
}
