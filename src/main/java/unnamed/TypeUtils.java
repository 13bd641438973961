package unnamed;

/** The message types the room handles: the primary (chat, gift, enter) and the secondary (system, PK) ones. */
public final class TypeUtils {
    private static final int[] PRIMARY = {1, 2, 3, 4, 5, 6};
    private static final int[] SECONDARY = {47, 54, 60};

    private TypeUtils() {
    }

    public static boolean isPrimary(int type) {
        return contains(PRIMARY, type);
    }

    public static boolean isSecondary(int type) {
        return contains(SECONDARY, type);
    }

    private static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
