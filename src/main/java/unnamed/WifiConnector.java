/*
 * Singleton that asks the system for a Wi-Fi network by SSID prefix and WPA2 passphrase, and
 * routes the whole process over that network while it stays available. Only one request is kept at
 * a time: a new connectWifiNetwork call first unregisters the previous callback and clears the
 * process binding. getWifiInfo separately returns the current connection info when several
 * conditions hold.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class WifiConnector {

    public static WifiConnector instance;

    /**
     * Callback of the latest request, kept so the next call can unregister it.
     */
    private ConnectivityManager.NetworkCallback activeCallback;

    public static WifiConnector getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (WifiConnector.class) {
            // Checked again under the class lock, so two threads that both saw null in the first
            // check do not each create an instance.
            if (instance != null) {
                return instance;
            }
            instance = new WifiConnector();
            return instance;
        }
    }

    /**
     * Requests a WiFi network whose SSID starts with the given prefix and binds the process to it once available.
     */
    @RequiresApiLevel(Build.VERSION_CODES.Q)
    public void connectWifiNetwork(String ssid, String psw) {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // PATTERN_PREFIX matches any SSID that starts with ssid, so Cam would also match
        // Camera-01.
        WifiNetworkSpecifier wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX))
                .setWpa2Passphrase(psw)
                .build();

        // NetworkRequest.Builder includes NET_CAPABILITY_INTERNET by default; removing it lets a
        // network without internet access, such as a local access point, satisfy the request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();


        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                LogUtil.debug("APWifiManager", "onLosing,network= " + network.toString());
            }

            @Override
            public void onLost(@NonNull Network network) {
                LogUtil.debug("APWifiManager", "onLost,network= " + network.toString());
                // Only a binding to this lost network is cleared, so a binding made for a newer
                // network stays.
                if (network.equals(connectivityManager.getBoundNetworkForProcess())) {
                    connectivityManager.bindProcessToNetwork(null);
                }
            }

            @Override
            public void onUnavailable() {
                LogUtil.debug("APWifiManager", "onUnavailable");
            }

            @Override
            public void onAvailable(@NonNull Network network) {
                // Binding routes every socket of this process through the new network. onLost undoes
                // it when that network goes away.
                boolean result = connectivityManager.bindProcessToNetwork(network);
                LogUtil.debug("APWifiManager", "onAvailable,network= " + network.toString() + ",result= " + result);
            }
        };

        if (activeCallback != null) {
            // Unregistering also releases the earlier request, and unbinding keeps the process off
            // the network that request brought up.
            connectivityManager.unregisterNetworkCallback(activeCallback);
            connectivityManager.bindProcessToNetwork(null);
        }
        // Stored before requestNetwork, so the next call can always unregister this callback.
        activeCallback = networkCallback;
        connectivityManager.requestNetwork(request, networkCallback);
    }

    /**
     * Gets connection info.
     *
     * @return the connection info
     */
    public WifiInfo getWifiInfo() {
        try {
            // Returns null if the app context is missing, the device is not on Wi-Fi according to
            // NetworkUtils, AppState reports restricted, no WifiManager is found or fine location
            // permission is not granted. Any Throwable also gives null.
            Context context = AppContextProvider.getContext();
            if (context == null) {
                return null;
            }

            if (!NetworkUtils.isWifiNetwork(context)) {
                return null;
            }

            if(AppState.isRestricted()){
                return null;
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                LogUtil.debug("APWifiManager", "getWifiInfo wifiManager is null");
                return null;
            }
            int permission = ContextCompat.checkSelfPermission(AppContextProvider.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                return wifiManager.getConnectionInfo();
            }

            LogUtil.warn("APWifiManager", "getWifiInfo no permission");
            return null;
        } catch (Throwable e) {
            LogUtil.error("APWifiManager", "getWifiInfo ex= " + e.toString());
            return null;
        }
    }
}
