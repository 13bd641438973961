/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, the makers' alliance's advertising-id SDK;
 * no registry serves it), as the app calls it: without it no device reports an OAID.
 */
package unnamed;

import android.content.Context;

public final class OaidSdk {
    private OaidSdk() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
