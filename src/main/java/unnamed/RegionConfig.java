package unnamed;

/** The region the build serves: domestic (mainland) builds differ in sign-in and audit rules. */
public final class RegionConfig {
    private RegionConfig() {
    }

    public static boolean isDomestic() {
        return "domestic".equals(FlavorConfigs.REGION);
    }
}
