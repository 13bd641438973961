package unnamed;

import android.content.Context;

/**
 * Gets one of the device's ids; null where the device has none.
 */
public interface IdFetcher {
    String fetch(Context context);
}
