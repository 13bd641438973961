package unnamed;

import android.util.Log;

/**
 * The app's logger. Callers pass a message, a tag and a message, or a throwable; every form is
 * written to the Android log under one tag, throwables with their stack trace.
 */
public final class Logger3 {
    public static final String TAG = "app";

    private Logger3() {
    }

    static void write(int priority, Object... args) {
        StringBuilder text = new StringBuilder();
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                throwable = (Throwable) arg;
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(arg);
        }
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable));
        }
        Log.println(priority, TAG, text.toString());
    }

    public static void d(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void i(Object... args) {
        write(Log.INFO, args);
    }

    public static void info(Object... args) {
        write(Log.INFO, args);
    }

    public static void warn(Object... args) {
        write(Log.WARN, args);
    }

    public static void e(Object... args) {
        write(Log.ERROR, args);
    }

    public static void error(Object... args) {
        write(Log.ERROR, args);
    }

    public static void logException(Object... args) {
        write(Log.ERROR, args);
    }

    public static void logError(Object... args) {
        write(Log.ERROR, args);
    }

    public static void log(Object... args) {
        d(args);
    }

    public static void verbose(Object... args) {
        write(Log.VERBOSE, args);
    }

    /** A debug line under the caller's own tag. */
    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A line under the given tag, at debug level. */
    public static void printLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** A line for the crash-report breadcrumbs, logged at debug level. */
    public static void c(Object... args) {
        write(Log.DEBUG, args);
    }

    /** Tells the user in a toast (long or short); the text is logged too. */
    public static void showMessage(android.content.Context context, boolean longToast, String message) {
        write(Log.INFO, message);
        android.widget.Toast.makeText(context, message, longToast ? android.widget.Toast.LENGTH_LONG
                : android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The same as logException. */
    public static void b(Object... args) {
        write(Log.ERROR, args);
    }

    /** A plain message at info level. */
    public static void logMessage(Object... args) {
        write(Log.INFO, args);
    }

    /** An exception with its stack, at error level. */
    public static void printException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** Logs an exception with its stack, as printStackTrace would. */
    public static void printStackTrace(Throwable throwable) {
        logException(throwable);
    }

    /** A line meant for the log file, under the caller's tag at info level. */
    public static void fileLog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String message) {
        logDebug(message);
    }

    public static void logWarn(Object... args) {
        warn(args);
    }

    /** A debug line under a tag (d). */
    public static void logWithTag(String tag, String message) {
        d(tag, message);
    }

    /** A trace line: where the code went (debug). */
    public static void trace(String message) {
        d(message);
    }

    /** A line for the log file under a tag (fileLog). */
    public static void f(String tag, String message) {
        fileLog(tag, message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void exception(Throwable e) {
        logException(e);
    }

    public static void print(String message) {
        d(message);
    }
}
