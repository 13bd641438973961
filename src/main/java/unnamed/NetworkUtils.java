/*
 * Every query starts from activeNetworkInfo, so a missing connectivity service, no active network
 * and a network that is not yet connected all read as offline. isNetworkAvailable and
 * isWifiNetwork answer yes or no from that one NetworkInfo. getNetworkType separates WiFi from
 * mobile and passes a mobile connection's subtype to convertNetworkType to grade it by generation.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network as the app's codes: 0 none or unknown, 1 2G, 2 3G, 3 WiFi, 4 4G, 5 5G.
 */
public class NetworkUtils {
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_WIFI = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_TYPE_5G = 5;

    /**
     * Returns null when the system gives no ConnectivityManager or no network is active; each
     * caller below takes null as no network.
     */
    public static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * A network that is still connecting, or is active but down, gives false here.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * A connected mobile network gives false, so a false here does not mean offline.
     */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The checks run in order: offline first, then WiFi, then mobile. For example, a connected
     * mobile network with subtype LTE returns 4. Any other transport type returns 0, the same as
     * no connection.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return convertNetworkType(info.getSubtype());
        }
        return NETWORK_TYPE_NONE;
    }

    /** A TelephonyManager network type as the app's code. */
    public static int convertNetworkType(int telephonyType) {
        // IWLAN is graded with LTE as 4G. A subtype not listed here, including an unknown one,
        // falls to the default of 0 and cannot be told apart from no network.
        switch (telephonyType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            default:
                return NETWORK_TYPE_NONE;
        }
    }
}
