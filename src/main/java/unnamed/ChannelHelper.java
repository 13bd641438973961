package unnamed;

/** The store channel of the build. */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static String getChannel() {
        return FlavorConfigs.CHANNEL;
    }

    /** SDKs log verbosely in builds other than the product one. */
    public static boolean isDebug() {
        return FlavorConfigs.isDebug();
    }
}
