package unnamed;

/**
 * Build-flavor checks of the live room, on the build's flavor (FlavorConfigs).
 */
public final class FlavorUtils {
    private FlavorUtils() {
    }

    /**
     * A build for a store other than Google Play (the device makers' stores): the room shows the
     * channel's own pops and entries there.
     */
    public static boolean isSpecialChannel() {
        return !FlavorConfigs.isGoogle();
    }

    /** Any environment but the product one (dev, debug, delay). */
    public static boolean isTestEnv() {
        return !FlavorConfigs.isProduct();
    }
}
