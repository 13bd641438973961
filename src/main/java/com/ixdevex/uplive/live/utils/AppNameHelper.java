package com.ixdevex.uplive.live.utils;

/** The app's name as the live room shows it (full and short). */
public final class AppNameHelper {
    public static final AppNameHelper INSTANCE = new AppNameHelper();

    private AppNameHelper() {
    }

    public String getAppName() {
        return "Uplive";
    }

    public String getShortName() {
        return "UP";
    }
}
