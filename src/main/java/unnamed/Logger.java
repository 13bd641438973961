/*
 * Forwards every call to Logger3, which joins the arguments with spaces, adds any throwable's
 * stack trace and writes under Logger3's own tag.
 */
package unnamed;

/**
 * The live room's logger: tagged debug lines and caught errors, written through the app's
 * Logger3.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * The tag does not become the Android log tag: it reaches Logger3 as the first word of the
     * text, so tag "A" and message "b" log "A b" under Logger3's tag.
     */
    public static void debug(String tag, String message) {
        Logger3.debug(tag, message);
    }

    public static void d(String tag, String message) {
        Logger3.d(tag, message);
    }

    public static void error(Throwable e) {
        Logger3.error(e);
    }

    public static void logException(Throwable e) {
        Logger3.logException(e);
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
