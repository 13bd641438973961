package unnamed;

/**
 * Build and display switches: a debug build, the dark theme, the financial (matching) edition.
 */
public final class DebugUtils {
    static boolean debug;
    static boolean darkMode;
    static boolean financial;

    private DebugUtils() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDarkMode() {
        return darkMode;
    }

    public static boolean isFinancial() {
        return financial;
    }
}
