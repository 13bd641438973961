package com.ixdevex.uplive.model.event;

/**
 * Posted when a recharge ended: whether it worked and its kind.
 */
public class RechargeResponseEvent {
    private boolean success;
    public int type;

    public RechargeResponseEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
