package unnamed;

import android.content.Context;

/**
 * Gives the device's OAID (the advertising id of Chinese makers); null where it has none.
 */
public interface IdProvider {
    String getOaid(Context context);
}
