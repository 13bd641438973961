/*
 * One process-wide instance, created with the first Application passed in, keeps the registered
 * rooms and a receiver for headset connection changes. The receiver is registered when the first
 * room registers and unregistered when the last room leaves, so no broadcast is watched while no
 * room listens. Each broadcast becomes CONNECTED or DISCONNECTED and is passed to every registered
 * room. getConnectionState asks the adapter directly instead of relying on the broadcasts.
 */
package com.ixdevex.uplive.live.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixdevex.uplive.live.bluetooth.constant.DLBluetoothStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DataCenter;

/**
 * Watches bluetooth headsets: tells the registered live rooms when one connects or disconnects
 * (so that the room moves its audio), and answers whether one is connected now.
 */
public final class DLBluetoothManager {
    private static DLBluetoothManager instance;

    private final Application app;
    /**
     * Copy-on-write lets onReceive iterate over the rooms while a room registers or unregisters,
     * without a ConcurrentModificationException.
     */
    private final List<DataCenter> rooms = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the state extra counts as disconnected; the connecting and
            // disconnecting states map to null below and notify no room.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            DLBluetoothStatus status = state == BluetoothProfile.STATE_CONNECTED ? DLBluetoothStatus.CONNECTED
                    : state == BluetoothProfile.STATE_DISCONNECTED ? DLBluetoothStatus.DISCONNECTED : null;
            if (status == null) return;
            for (DataCenter room : rooms) room.onBluetoothStatusChanged(status);
        }
    };
    private boolean receiving;

    private DLBluetoothManager(Application app) {
        this.app = app;
    }

    /**
     * Only the first call's Application is used; later calls ignore their argument and return the
     * existing instance.
     */
    public static synchronized DLBluetoothManager getInstance(Application app) {
        if (instance == null) instance = new DLBluetoothManager(app);
        return instance;
    }

    public void register(DataCenter room) {
        // Registering the same room twice keeps a single entry, so one unRegister call removes it.
        if (!rooms.contains(room)) rooms.add(room);
        if (!receiving) {
            app.registerReceiver(receiver, new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
            receiving = true;
        }
    }

    public void unRegister(DataCenter room) {
        rooms.remove(room);
        if (rooms.isEmpty() && receiving) {
            app.unregisterReceiver(receiver);
            receiving = false;
        }
    }

    /** Whether a bluetooth headset is connected now. */
    public boolean getConnectionState(Context context) {
        // On a device without bluetooth the adapter is null and the answer is false; a
        // SecurityException from the adapter, such as a missing bluetooth permission, also gives
        // false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }
}
