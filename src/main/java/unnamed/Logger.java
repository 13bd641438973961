package unnamed;

/**
 * The live room's log calls; they write to the app's log (Logger3).
 */
public final class Logger {
    private Logger() {
    }

    public static void d(Object... args) {
        Logger3.d(args);
    }

    public static void debug(Object... args) {
        Logger3.debug(args);
    }

    public static void error(Object... args) {
        Logger3.error(args);
    }

    public static void logException(Object... args) {
        Logger3.logException(args);
    }
}
