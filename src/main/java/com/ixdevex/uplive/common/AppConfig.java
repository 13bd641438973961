package com.ixdevex.uplive.common;

import android.content.Context;

import java.io.File;

import unnamed.AppContextProvider;

/**
 * Where the app keeps its files on the device.
 */
public final class AppConfig {
    /** The app's own storage folder. */
    public static String STORAGE_ROOT = root();
    /** Pictures taken or downloaded for the app (ends with a separator). */
    public static String IMAGE_CACHE_DIR = STORAGE_ROOT + "/image/";
    /** Voice messages written or downloaded. */
    public static String AUDIO_DIR = STORAGE_ROOT + "/audio";

    private AppConfig() {
    }

    private static String root() {
        Context context = AppContextProvider.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        return dir != null ? dir.getPath() : System.getProperty("java.io.tmpdir");
    }
}
