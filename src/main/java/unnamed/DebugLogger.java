/*
 * Declares a logging sink with five abstract methods that implementers supply. The four worded
 * defaults only forward their arguments unchanged to d, i, w and e, so callers may use either set
 * of names.
 */
package unnamed;

import androidx.annotation.Nullable;

/** Where DebugLog writes: one line to a level. */
public interface DebugLogger {
    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message, @Nullable Throwable t);

    default void debug(String tag, String message) {
        d(tag, message);
    }

    default void info(String tag, String message) {
        i(tag, message);
    }

    default void warn(String tag, String message) {
        w(tag, message);
    }

    /**
     * t may be null and is passed on as is, so what happens with a null cause depends on the
     * implementation of e.
     */
    default void error(String tag, String message, @Nullable Throwable t) {
        e(tag, message, t);
    }
}
