/*
 * Static shortcuts to android.util.Log under the caller's tag, at info, debug and error levels; d
 * and debug are the same call.
 */
package unnamed;

import android.util.Log;

public final class Logger4 {
    private Logger4() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
