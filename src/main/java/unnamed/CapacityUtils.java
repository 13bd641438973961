package unnamed;

public final class CapacityUtils {
    private CapacityUtils() {
    }

    /** The smallest power of two at least value (1 for value of 1 or less). */
    public static int tableSizeFor(int value) {
        return value <= 1 ? 1 : 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
