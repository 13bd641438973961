/*
 * Forwards each message to the wrapped Handler and swallows any Exception thrown while
 * dispatching, so it does not escape to the looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class SafeHandler extends Handler {
    public Handler target;

    public SafeHandler(Handler handler) {
        target = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }
}
