package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

import com.ixdevex.uplive.common.AppSettings;

/**
 * The developers' switches, kept in their own settings; each is off unless turned on there.
 */
public final class DebugUtils {
    public static final String PREFS = "debug_switches";

    private DebugUtils() {
    }

    static SharedPreferences prefs() {
        return AppSettings.getPreferences(PREFS);
    }

    /** Debug mode. */
    public static boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    /** The login channels follow the backend's configuration. */
    public static boolean isChannelConfigEnabled() {
        return prefs().getBoolean("channel_config", false);
    }

    public static boolean isServerChannelEnabled() {
        return prefs().getBoolean("server_channel", false);
    }

    /** Facebook goes last among the login channels instead of being left out. */
    public static boolean isFacebookLast() {
        return prefs().getBoolean("facebook_last", false);
    }

    /** The device's own account (Huawei ID on Huawei phones) leads the login channels. */
    public static boolean isOtherChannelEnabled() {
        return prefs().getBoolean("other_channel", false) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
