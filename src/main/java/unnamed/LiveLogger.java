package unnamed;

/**
 * The live room's log: every line goes to Logger3 under one tag, or under the caller's tag.
 */
public final class LiveLogger {
    public static final String TAG = "LiveRoom";

    private LiveLogger() {
    }

    public static void info(String msg) {
        Logger3.i(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Logger3.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(Exception e) {
        Logger3.e(TAG, String.valueOf(e));
    }

    public static void e(Exception e) {
        error(e);
    }
}
