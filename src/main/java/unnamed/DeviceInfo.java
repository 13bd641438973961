package unnamed;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * Whether the device belongs to the global audience that gets the international share channels:
     * the global build says so (RegionUtil).
     */
    public static boolean isMatched() {
        return RegionUtil.isGlobalRegion();
    }

    /** Whether linking a mobile number is asked for here: in the restricted (domestic) region. */
    public static boolean isBindEnabled() {
        return RegionUtil.isRestricted();
    }

    /** Whether the device's language is Chinese. */
    public static boolean isZh() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }
}
