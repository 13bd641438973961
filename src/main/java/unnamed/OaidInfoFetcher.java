/*
 * Returns the device's OAID through OaidHelper only when OaidHelper reports support, tracking that
 * check as an event first. A null context or no support yields null.
 */
package unnamed;

import android.content.Context;

public class OaidInfoFetcher implements IdFetcher {
    @Override
    public String fetch(Context context) {
        if (context == null) {
            return null;
        }

        // 当前机型是否支持OAID注册。
        boolean supported = OaidHelper.isSupported(context);
        EventTracker.track("getOAID", "isSupported", supported);

        // 当前厂商是否支持OAID收集
        if (!supported) {
            return null;
        }

        return OaidHelper.getOaid(context);
    }
}
