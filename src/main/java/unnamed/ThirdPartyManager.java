package unnamed;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the results of third-party screens (sign-in, share, pay) back to the flow that opened
 * them: a flow registers its request code, and the screen's activity hands results here first.
 */
public final class ThirdPartyManager {
    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    private static final ThirdPartyManager INSTANCE = new ThirdPartyManager();
    private final Map<Integer, ResultHandler> handlers = new ConcurrentHashMap<>();

    private ThirdPartyManager() {
    }

    public static ThirdPartyManager getInstance() {
        return INSTANCE;
    }

    /** The flow waiting on requestCode; one result reaches it, once. */
    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** @return whether a registered flow took the result */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.remove(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onResult(resultCode, data);
        return true;
    }
}
