/*
 * Runs a long-lived background service that reacts to two system signals. A screen-on broadcast
 * asks IMAuth to try initialising. Network changes arrive through NetworkStatusManager, which
 * calls back into this class as its listener. On each network change, the shared flag
 * NetworkUtils.networkIsValiable (which the static checkNetworkState sets) decides whether level 0
 * or a level derived from the active connection goes to reportNetworkType. onCreate registers both
 * listeners and onDestroy releases them, each step in its own try block so one failure does not
 * stop the other.
 */
package com.ixdevex.uplive.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.ixdevex.uplive.chat.im.IMAuth;
import com.ixdevex.uplive.utils.NetworkStatusManager;
import com.ixdevex.uplive.utils.NetworkUtils;

import unnamed.AppContextProvider;
import unnamed.Logger3;

public class MainService extends Service implements NetworkStatusManager.NetWorkListener {
    public static String TAG = "MainService";

    public ConnectivityManager connectivityManager;
    public NetworkStatusManager networkStatusManager;

    /**
     * Registered in onCreate with a filter that holds only ACTION_SCREEN_ON and unregistered in
     * onDestroy; the action check inside still ignores any other intent.
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * when the screen turns on, try to init IM.
             */
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                IMAuth.INSTANCE.tryInit(context);

            }
        }
    };

    /**
     * Returns null, so a caller that binds gets no interface from this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger3.d(TAG, "onBind");
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, in which case the
     * intent may arrive as null; the intent is not read here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger3.d(TAG, "onCreate");
        //screen state.
        try {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
            Logger3.logException(e);
        }
        // Kept in a separate try block so a failure while setting up the screen receiver does not
        // prevent network monitoring from starting.
        try {
            networkStatusManager = new NetworkStatusManager(this, this);
            networkStatusManager.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger3.d(TAG, "onDestroy");
        // unregisterReceiver throws if the receiver was never registered, for example when
        // registration in onCreate failed; the catch keeps that from skipping the network cleanup
        // below.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Null when the NetworkStatusManager constructor threw in onCreate.
            if (networkStatusManager != null) {
                networkStatusManager.unRegister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetWorkAvailable() {
    }

    /**
     * Maps the current connection to a level: 0 when the flag is false, 1 for Wi-Fi, and for
     * mobile a level by radio type, e.g. LTE reports 5, HSDPA reports 4, UMTS reports 3 and GPRS
     * reports 2. The flag is not recomputed here; it holds whatever checkNetworkState or other
     * code last wrote.
     */
    @Override
    public void onNetWorkChange() {
        if (NetworkUtils.networkIsValiable) {
            try {
                ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        reportNetworkType(1);
                    } else {
                        // Uses the application context from AppContextProvider, like the
                        // ConnectivityManager lookup above, rather than the service itself.
                        TelephonyManager telephonyService = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        int networkType = telephonyService.getNetworkType();
                        switch (networkType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS: //1
                            case TelephonyManager.NETWORK_TYPE_EDGE://2
                            case TelephonyManager.NETWORK_TYPE_CDMA://4
                            case TelephonyManager.NETWORK_TYPE_1xRTT://7
                            case TelephonyManager.NETWORK_TYPE_IDEN://11
                                reportNetworkType(2);
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS://3
                            case TelephonyManager.NETWORK_TYPE_EVDO_0://5
                            case TelephonyManager.NETWORK_TYPE_EVDO_A://6
                            case TelephonyManager.NETWORK_TYPE_HSPA://10
                                reportNetworkType(3);
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA://8
                            case TelephonyManager.NETWORK_TYPE_HSUPA://9
                            case TelephonyManager.NETWORK_TYPE_EVDO_B://12
                            case TelephonyManager.NETWORK_TYPE_EHRPD://14
                                reportNetworkType(4);
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE://13
                            case TelephonyManager.NETWORK_TYPE_HSPAP://15
                                reportNetworkType(5);
                                break;
                            // Types not listed above, such as NETWORK_TYPE_UNKNOWN, fall back to
                            // level 2.
                            default:
                                reportNetworkType(2);
                                break;
                        }
                    }
                } else {
                    //无网
                    reportNetworkType(0);
                }
            } catch (Exception e) {
                Logger3.logException(e);
                reportNetworkType(1);
            }
        } else {
            //无网
            reportNetworkType(0);
        }

    }

    public final void reportNetworkType(int networkType) {
    }

    @Override
    public void onNetWordDown() {

    }

    /**
     * Sets NetworkUtils.networkIsValiable to true when either the mobile or the Wi-Fi network
     * reports connected, and false when neither does. Any Throwable, such as from a null
     * NetworkInfo on a device without one of these network types, is printed and leaves the flag
     * unchanged.
     */
    public static void checkNetworkState(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (!mobileNetwork.isConnected() && !wifiNetwork.isConnected()) {
                //断开连接
                NetworkUtils.networkIsValiable = false;
            } else {
                //连接中
                NetworkUtils.networkIsValiable = true;
            }
            Logger3.d(TAG, "initNetWorkIsValiable networkIsValiable = " + NetworkUtils.networkIsValiable);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
