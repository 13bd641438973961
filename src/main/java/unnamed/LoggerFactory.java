/*
 * Supplies loggers: createLogger builds a stateless DebugLogger that passes each tag and message
 * straight to android.util.Log, and getLogger hands a tag to the xMedia library's logger.
 */
package unnamed;

import android.util.Log;

/** Makes the default DebugLogger: one that writes to the Android log. */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    /**
     * Each call builds a new anonymous instance; it holds no state, so callers may keep or share
     * one.
     */
    public static DebugLogger createLogger() {
        return new DebugLogger() {
            @Override
            public void v(String tag, String message) {
                Log.v(tag, message);
            }

            @Override
            public void d(String tag, String message) {
                Log.d(tag, message);
            }

            @Override
            public void i(String tag, String message) {
                Log.i(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                Log.w(tag, message);
            }

            @Override
            public void e(String tag, String message, Throwable t) {
                Log.e(tag, message, t);
            }
        };
    }

    /** The xMedia logger writing under the tag. */
    public static com.alipay.xmedia.common.biz.log.Logger getLogger(String tag) {
        return com.alipay.xmedia.common.biz.log.Logger.getLogger(tag);
    }
}
