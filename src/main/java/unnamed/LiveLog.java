package unnamed;

/**
 * The live room's log lines: by tag, plain lines, errors and caught exceptions, all through
 * Logger3.
 */
public final class LiveLog {
    private LiveLog() {
    }

    public static void d(String tag, String msg) {
        Logger3.d(tag, msg);
    }

    public static void log(String msg) {
        Logger3.log(msg);
    }

    public static void logError(String tag, String msg) {
        Logger3.logError(tag, msg);
    }

    public static void logException(Throwable e) {
        Logger3.logException(e);
    }
}
