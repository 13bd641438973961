/*
 * Returns the device OAID from OaidSdk, or null when the context is null or OaidSdk reports no
 * support; the support check is logged on each call.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements IdProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean isSupported = OaidSdk.isSupported();
        OaidLogger.debug("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return OaidSdk.getOaid(context);
    }
}
