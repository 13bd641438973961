package com.ixdevex.uplive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.EventBusHelper;
import unnamed.NetworkStatusModel;

/**
 * Watches the connectivity broadcasts: on each change it records whether the network is up in
 * NetworkUtils, posts it on the event bus (NetworkStatusModel, which the live room hears) and tells
 * the listener that it changed, then that it is up or down.
 */
public class NetworkStatusManager {
    public interface NetWorkListener {
        void onNetWorkAvailable();

        void onNetWorkChange();

        void onNetWordDown();
    }

    private final Context context;
    private final NetWorkListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onChange();
        }
    };

    public NetworkStatusManager(Context context, NetWorkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void register() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegister() {
        context.unregisterReceiver(receiver);
    }

    @SuppressWarnings("deprecation")
    void onChange() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean up = info != null && info.isConnected();
        NetworkUtils.networkIsValiable = up;
        EventBusHelper.post(new NetworkStatusModel(up, up && info.getType() == ConnectivityManager.TYPE_WIFI));
        listener.onNetWorkChange();
        if (up) {
            listener.onNetWorkAvailable();
        } else {
            listener.onNetWordDown();
        }
    }
}
