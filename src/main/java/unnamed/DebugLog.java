/*
 * Static logging facade that filters by an enabled switch and a minimum Android log level, builds
 * the text, and passes it to a replaceable Logger2 under the fixed tag Debugger. debug, info and
 * warn drop empty messages and accept format arguments; the WithThrowable variants append a stack
 * trace, or a short note for missing hosts, to the message before logging. All settings are
 * mutable static fields, so a change applies to every caller at once.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.net.UnknownHostException;

/**
 * <p>{@link DebugLog} Utility class to control log level</p>
 */
public class DebugLog {

    public static final String TAG = "Debugger";
    /**
     * Log level (default = {@link Log#DEBUG})
     */
    public static int logLevel = Log.DEBUG;
    /**
     * Whether to log or not
     */
    public static boolean enabled = true;
    /**
     * Whether to append stacktrace or not
     */
    public static boolean stackTraceEnabled = true;

    /**
     * Logger implementation
     */
    public static DebugLogger logger = LoggerFactory.createLogger();

    /**
     * Append the throwable's stacktrace to the message if present
     */
    public static String formatMessage(String message, @Nullable Throwable throwable) {
        String stacktrace = getStackTraceText(throwable);

        // Each trace line is indented by two spaces under the message; a null throwable leaves the
        // message unchanged.
        if (!TextUtils.isEmpty(stacktrace)) {
            message += "\n  " + stacktrace.replace("\n", "\n  ") + "\n";
        }

        return message;
    }

    /**
     * Log debug
     */
    public static void debug(String prefix, String message, Object... args) {
        if(TextUtils.isEmpty(message)) return;
        if (isLoggable(Log.DEBUG)) {
            logger.debug(TAG, buildMessage(prefix, message, args));
        }
    }

    /**
     * Output log with message and exception name
     */
    public static void debugWithThrowable(String prefix, String message, @Nullable Throwable throwable) {
        // No format arguments are passed, so buildMessage does not run String.format and percent
        // signs in the trace are kept as written.
        debug(prefix, formatMessage(message, throwable));
    }

    /**
     * Output error log
     */
    public static void error(String prefix, String message, @Nullable Throwable throwable) {
        // Unlike debug, an empty message is not dropped here; the throwable goes to the logger
        // separately rather than being appended.
        if (isLoggable(Log.ERROR)) {
            logger.error(TAG, buildMessage(prefix, message), throwable);
        }
    }

    public static void errorFormatted(String prefix, String message, @Nullable Object... object) {
        if(TextUtils.isEmpty(message)) return;
        if (isLoggable(Log.ERROR)) {
            logger.error(TAG, buildMessage(prefix, message, object), null);
        }
    }

    public static void errorThrowable(String prefix, @Nullable Throwable throwable) {
        if (throwable == null) return;
        if (isLoggable(Log.ERROR)) {
            // With a null message joinTag returns the prefix alone, so the log text is just the
            // prefix.
            logger.error(TAG, buildMessage(prefix, null), throwable);
        }
    }

    public static String buildMessage(String prefix, String message, Object... args) {
        // Formatting runs only when arguments are given, and the prefix becomes part of the format
        // string too. E.g. prefix Net, message "code %d" and 404 give Net:code 404; if format
        // throws, the unformatted joined text is returned.
        if(args != null && args.length > 0) {
            try {
                return String.format(joinTag(prefix, message), args);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return joinTag(prefix, message);
    }

    public static String joinTag(String prefix, String message) {
        // Prefix and message are joined with a colon only when both are non-empty; otherwise the
        // non-empty message is used, or else the prefix as given, which may be null or empty.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(message)){
            return prefix + ":" + message;
        }else if (!TextUtils.isEmpty(message)) {
            return message;
        }

        return prefix;
    }

    /**
     * Get stacktrace if exists
     */
    @Nullable
    public static String getStackTraceText(@Nullable Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        // An UnknownHostException anywhere in the cause chain replaces the whole trace with a
        // short fixed note.
        if (isUnknownHost(throwable)) {
            return "UnknownHostException (no network)";
        }

        // With stack traces disabled only the throwable's message is used; otherwise tabs become
        // four spaces.
        return stackTraceEnabled ? Log.getStackTraceString(throwable).trim().replace("\t", "    ") : throwable.getMessage();
    }

    /**
     * Log info
     */
    public static void info(String prefix, String message, Object... args) {
        if(TextUtils.isEmpty(message)) return;
        if (isLoggable(Log.INFO)) {
            logger.info(TAG, buildMessage(prefix, message, args));
        }
    }

    /**
     * Output log with message and exception name
     */
    public static void infoWithThrowable(String prefix, String errorMessage, @Nullable Throwable throwable) {
        info(prefix, formatMessage(errorMessage, throwable));
    }

    /**
     * Check whether the throwable or one of its causes is an {@link UnknownHostException}
     *
     * @param throwable throwable
     * @return true if an {@link UnknownHostException} is in the cause chain, false otherwise
     */
    public static boolean isUnknownHost(@Nullable Throwable throwable) {
        // Check exception is from unknown host or device that has no network
        while (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                return true;
            }
            throwable = throwable.getCause();
        }

        return false;
    }

    /**
     * Return whether log is loggable
     */
    public static boolean isLoggable(int level) {
        // Android levels rise from VERBOSE 2 to ERROR 6, so with logLevel WARN (5) debug (3) and
        // info (4) are dropped while warn and error pass.
        return enabled && logLevel <= level;
    }

    /**
     * Change logger
     */
    public static void setLogger(DebugLogger logger) {
        if (logger == null) {
            // A null logger is refused with IllegalArgumentException, leaving the current one in
            // place.
            throw new IllegalArgumentException();
        }

        DebugLog.logger = logger;
    }

    /**
     * Change log enable state
     *
     * @param enabled true to enable and false otherwise.
     */
    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    /**
     * Change log level
     *
     * @param logLevel {@link Log#DEBUG}, {@link Log#ERROR}, {@link Log#INFO}}
     */
    public static void setLogLevel(int logLevel) {
        DebugLog.logLevel = logLevel;
    }

    /**
     * Change stacktrace enable state
     *
     * @param stackTraceEnabled true to enable and false otherwise.
     */
    public static void setStackTraceEnabled(boolean stackTraceEnabled) {
        DebugLog.stackTraceEnabled = stackTraceEnabled;
    }

    /**
     * Log warning
     */
    public static void warn(String prefix, String message, Object... args) {
        if(TextUtils.isEmpty(message)) return;
        if (isLoggable(Log.WARN)) {
            logger.warn(TAG, buildMessage(prefix, message, args));
        }
    }

    /**
     * Output log with message and exception name
     */
    public static void warnWithThrowable(String prefix, String message, @Nullable Throwable throwable) {
        warn(prefix, formatMessage(message, throwable));
    }
}
