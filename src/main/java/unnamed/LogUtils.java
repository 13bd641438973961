/*
 * Static wrappers over android.util.Log that take any object as the message and turn it into text
 * with String.valueOf, so a null message logs as "null" rather than failing.
 */
package unnamed;

import android.util.Log;

/** The live room's log: tagged lines to the Android log; untagged ones go under "LogUtils". */
public final class LogUtils {
    /**
     * Tag for the overloads that take no tag: info, log, error and logException with one argument.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * The throwable's toString serves as the message and its stack trace is attached; logException
     * below does the same.
     */
    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
