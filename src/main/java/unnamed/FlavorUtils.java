package unnamed;

import com.ixdevex.uplive.common.APIConfigs;

/**
 * Build-flavor checks for the live room: the store channel the app was built for and whether it
 * talks to a test backend.
 */
public final class FlavorUtils {
    /** Channels that get the extra room features (turntable in the more pop, longer hints). */
    static final String[] SPECIAL_CHANNELS = {"huawei", "google"};

    private FlavorUtils() {
    }

    public static boolean isSpecialChannel() {
        String channel = ChannelHelper.getChannel();
        if (channel == null) return false;
        for (String c : SPECIAL_CHANNELS) {
            if (c.equalsIgnoreCase(channel)) return true;
        }
        return false;
    }

    /** A backend on a local or test host counts as the test environment. */
    public static boolean isTestEnv() {
        String base = APIConfigs.getDomainApi();
        return base != null && (base.contains("127.0.0.1") || base.contains("localhost") || base.contains("test"));
    }
}
