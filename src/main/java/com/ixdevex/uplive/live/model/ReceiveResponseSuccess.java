package com.ixdevex.uplive.live.model;

/**
 * Posted when a reward was received.
 */
public class ReceiveResponseSuccess {
    public int type;

    public ReceiveResponseSuccess(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
