package unnamed;

import android.util.Log;

/**
 * The share and media-picker libraries' static log: one line to a level under the caller's tag.
 */
public final class Logger2 {
    private static final String TAG = "PPThird";

    private Logger2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Marks the start of an operation under its tag. */
    public static void start(String tag) {
        Log.d(tag, "start");
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }
}
