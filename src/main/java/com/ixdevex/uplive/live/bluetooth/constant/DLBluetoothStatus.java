package com.ixdevex.uplive.live.bluetooth.constant;

/** The state of a bluetooth headset, with a readable message. */
public enum DLBluetoothStatus {
    CONNECTED("connected"),
    DISCONNECTED("disconnected");

    private final String msg;

    DLBluetoothStatus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
