package com.ixdevex.uplive.common;

import java.util.Locale;
import android.content.Context;
import java.io.File;
import unnamed.AppContextProvider;

/**
 * The app's settings of the moment.
 */
public final class AppConfig {
    /** The language the app shows, as a language tag ("en-US"). */
    public static String language = Locale.getDefault().toLanguageTag();

    private AppConfig() {
    }
    /** The app's own storage folder. */
    public static String STORAGE_ROOT = root();
    /** Pictures taken or downloaded for the app (ends with a separator). */
    public static String IMAGE_CACHE_DIR = STORAGE_ROOT + "/image/";
    /** Voice messages written or downloaded. */
    public static String AUDIO_DIR = STORAGE_ROOT + "/audio";

    private static String root() {
        Context context = AppContextProvider.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        return dir != null ? dir.getPath() : System.getProperty("java.io.tmpdir");
    }

    /** Whether the third-party SDKs (sign-in, share, pay) are in: their screens' results go to ThirdPartyManager. */
    public static boolean thirdPartyEnabled = true;

    /** The same switch as thirdPartyEnabled, under the name the membership screens read. */
    public static boolean enableThirdParty = thirdPartyEnabled;
}
