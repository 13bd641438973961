package unnamed;

/** Rules that depend on the region the build serves. */
public final class RegionUtil {
    private RegionUtil() {
    }

    /** In a restricted region live rooms are not offered outside the live lists. */
    public static boolean isRestricted() {
        return RegionConfig.isDomestic();
    }
}
