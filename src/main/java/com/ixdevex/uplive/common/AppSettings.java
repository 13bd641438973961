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

    /** Whether the home screen offers the daily check-in by itself; on until the user turns it off. */
    public static boolean isHomeCheckinShow() {
        return prefs().getBoolean("home_checkin_show", true);
    }

    public static void setHomeCheckinShow(boolean show) {
        prefs().edit().putBoolean("home_checkin_show", show).apply();
    }

    public static boolean isAutoShowOpenHinted() {
        return prefs().getBoolean("checkin_auto_show_open_hinted", false);
    }

    public static void setAutoShowOpenHinted() {
        prefs().edit().putBoolean("checkin_auto_show_open_hinted", true).apply();
    }

    public static boolean isAutoShowCloseHinted() {
        return prefs().getBoolean("checkin_auto_show_close_hinted", false);
    }

    public static void setAutoShowCloseHinted() {
        prefs().edit().putBoolean("checkin_auto_show_close_hinted", true).apply();
    }

    /** When the user last checked in, by the server's clock, in milliseconds; 0 if never. */
    public static long getCheckinTime() {
        return prefs().getLong("checkin_time", 0L);
    }

    public static void setCheckinTime(long time) {
        prefs().edit().putLong("checkin_time", time).apply();
    }

    /** Whether the user shares the city they are in (the position switch of the privacy settings). */
    public static boolean isPositionSwitchOn() {
        return prefs().getBoolean("position_switch_on", true);
    }

    public static void setPositionSwitchOn(boolean on) {
        prefs().edit().putBoolean("position_switch_on", on).apply();
    }

    /** A switch of the live room settings (gift animations, banners, sounds); all on by default. */
    public static boolean isLiveRoomSwitchOn(String key) {
        return prefs().getBoolean("live_room_" + key, true);
    }

    public static void setLiveRoomSwitchOn(String key, boolean on) {
        prefs().edit().putBoolean("live_room_" + key, on).apply();
    }

    /** The signed-in user's id as text, for reports; "0" when no one is signed in. */
    public static String getUserId() {
        return String.valueOf(unnamed.UserSession.getUid());
    }

    /** The signed-in user's id; 0 when no one is signed in. */
    public static long getUid() {
        return unnamed.UserSession.getUid();
    }
}
