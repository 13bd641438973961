/*
 * Static helpers that report network and device state; each catches any Throwable and returns a
 * fixed fallback value. Two network-type getters keep their last result in static fields and
 * refresh it at most once per 2000 ms. getNetworkTypeSoft refreshes through
 * NetworkUtils.getNetworkType, and getNetworkTypeSoft2 through getNetworkTypeEnhanced2, which
 * reads the active network's transports. The other methods get the app context from
 * AppContextProvider and read airplane mode, mobile data, dual SIM, roaming and battery status.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtilsInner extends NetworkUtils {
    /**
     * This cache is shared by every caller in the process and ignores the context argument. The
     * zero timestamp makes the first call always refresh.
     */
    public static int cachedNetworkType = -1;
    public static long lastNetworkTypeCheckTime = 0;

    /**
     * Separate cache for getNetworkTypeSoft2, so the two getters refresh independently.
     */
    public static int cachedNetworkTypeSoft2 = -1;
    public static long lastNetworkTypeSoft2Time = 0;

    @Deprecated
    public static int getNetworkTypeSoft(Context context) {
        try {
            // 2 秒内复用缓存结果
            long time = System.currentTimeMillis();
            // The test is strictly greater than 2000. After a refresh at 10000 ms, calls at 11500
            // and 12000 return the cached value and a call at 12001 refreshes. If the refresh
            // throws, neither field changes and the next call tries again.
            if (time - lastNetworkTypeCheckTime > 2000) {
                cachedNetworkType = NetworkUtils.getNetworkType(context);
                lastNetworkTypeCheckTime = time;
            }
            return cachedNetworkType;
        } catch (Throwable t) {
            LogUtil.error("NetworkUtilsInner", "getNetworkTypeSoft ex=" + t.toString());
        }
        return -1;
    }

    public static int getNetworkTypeSoft2(Context context) {
        try {
            // Below API 23 this returns -1 before touching the cache, so the cache only ever holds
            // results from getNetworkTypeEnhanced2.
            if (Build.VERSION.SDK_INT < 23) {
                LogUtil.info("NetworkUtilsInner", "getNetworkTypeSoft2 android os version:" + Build.VERSION.SDK_INT + ", below 23");
                return -1;
            }

            // 2 秒内复用缓存结果
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastNetworkTypeSoft2Time > 2000) {
                cachedNetworkTypeSoft2 = getNetworkTypeEnhanced2(context);
                lastNetworkTypeSoft2Time = currentTime;
            }

            return cachedNetworkTypeSoft2;
        } catch (Throwable t) {
            LogUtil.logException("NetworkUtilsInner", "getNetworkTypeSoft2 exception", t);
        }
        return -1;
    }

    /*
     * 使用API的方式获取用户网络类型。低于 Android 6.0 时返回 -1，WiFi 返回 3，无法判断时返回 0
     */
    public static int getNetworkTypeEnhanced2(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            LogUtil.info("NetworkUtilsInner", "getNetworkTypeEnhanced2 android os version:" + Build.VERSION.SDK_INT + ", below 23");
            return -1;
        }
        int networkType = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                LogUtil.info("NetworkUtilsInner", "getNetworkTypeEnhanced2 ConnectivityManager is null");
                return networkType;
            }

            // getActiveNetwork exists only from API 23, which is why the version check above comes
            // first.
            Network network = manager.getActiveNetwork();
            if (network == null) {
                LogUtil.info("NetworkUtilsInner", "getNetworkTypeEnhanced2 activeNetwork is null");
                return networkType;
            }

            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Wi-Fi is tested before cellular, so a network that reports both transports
                // counts as 3. Any other transport leaves the result at 0.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // WiFi
                    networkType = 3;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // Cellular
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null) {
                        LogUtil.info("NetworkUtilsInner", "getNetworkTypeEnhanced2 telephonyManager is null");
                        return networkType;
                    }
                    // The radio type is mapped by NetworkUtils.convertNetworkType. If this call
                    // throws, the catch below leaves the result at 0.
                    int type = telephonyManager.getNetworkType();
                    networkType = NetworkUtils.convertNetworkType(type);
                } else {
                    LogUtil.warn("NetworkUtilsInner", "getNetworkTypeEnhanced2 not has a WiFi or Cellular transport");
                }
            } else {
                LogUtil.info("NetworkUtilsInner", "getNetworkTypeEnhanced2 NetworkCapabilities is null");
            }
        } catch (Throwable e) {
            LogUtil.logException("NetworkUtilsInner", "getNetworkTypeEnhanced2 exception", e);
        }
        return networkType;
    }

    /**
     * 检测飞行模式
     *
     * @return true: 开启，false：关闭
     */
    public static boolean isAirplaneModeOn() {
        try {
            // A missing context or resolver throws inside the try, so any failure reads as
            // airplane mode off.
            return Settings.System.getInt(AppContextProvider.getContext().getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Throwable t) {
            LogUtil.error("NetworkUtilsInner", "isAirplaneModeOn ex=" + t.toString());
        }
        return false;
    }

    /**
     * 检测数据流量
     *
     * @return true: 开启，false：关闭
     */
    public static boolean isDataEnabled() {
        try {
            // TelephonyManager.isDataEnabled exists only from API 26. Older versions, a missing
            // TelephonyManager and any failure all report data as enabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return true;
            }

            TelephonyManager tel = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tel == null) {
                LogUtil.debug("NetworkUtilsInner", "isDataEnabled, tel == null");
                return true;
            }

            return tel.isDataEnabled();
        } catch (Throwable t) {
            LogUtil.error("NetworkUtilsInner", "isDataEnabled ex=" + t.toString());
        }
        return true;
    }

    /**
     * 检测双卡，仅记录日志
     *
     * @return 始终为 1
     */
    public static int isMultiSimSupported() {
        try {
            // isMultiSimSupported exists only from API 29. Its result only goes to the debug log
            // and never changes the returned 1.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return 1;
            }

            TelephonyManager tel = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tel == null) {
                LogUtil.debug("NetworkUtilsInner", "isMultiSimSupported, tel == null");
                return 1;
            }

            LogUtil.debug("NetworkUtilsInner", "isMultiSimSupported=" + tel.isMultiSimSupported());
        } catch (Throwable t) {
            LogUtil.error("NetworkUtilsInner", "isMultiSimSupported ex=" + t.toString());
        }
        return 1;
    }

    /**
     * 检测是否处于漫游状态
     *
     * @return true: 处于漫游状态，false：未处于漫游状态
     */
    public static boolean isNetworkRoaming() {
        try {
            TelephonyManager tel = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager reports roaming, while an exception reports not roaming.
            if (tel == null) {
                LogUtil.debug("NetworkUtilsInner", "isNetworkRoaming, tel == null");
                return true;
            }

            return tel.isNetworkRoaming();
        } catch (Throwable t) {
            LogUtil.error("NetworkUtilsInner", "isNetworkRoaming ex=" + t.toString());
        }
        return false;
    }

    /**
     * 检测是否在充电状态
     *
     * @return true: 充电中，false：未充电中
     */
    public static boolean isBatteryCharging() {
        int status;
        try {
            Context context = AppContextProvider.getContext();
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery intent just returns the last
            // broadcast and registers nothing. A null result fails at getIntExtra and reads as not
            // charging.
            Intent batteryChanged = context.registerReceiver(null, batteryFilter);
            status = batteryChanged.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        } catch (Throwable t) {
            LogUtil.error("NetworkUtilsInner", "isBatteryCharging ex= " + t.toString());
            return false;
        }
        // Both CHARGING and FULL count as charging; every other status, including unknown, does
        // not.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
