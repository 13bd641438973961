package com.ixdevex.uplive.live.model.json;

/**
 * A change of a lock gift (JSON): the sends counted, the unlocked time and the state; isTimeIncrese
 * is 1 when the time grew.
 */
public class LockGiftUpdateEvent {
    public int giftId;
    public int amount;
    public long lockTime;
    public int lockStatus;
    public int isTimeIncrese;

    public int getGiftId() {
        return giftId;
    }

    public int getAmount() {
        return amount;
    }

    public long getLockTime() {
        return lockTime;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getIsTimeIncrese() {
        return isTimeIncrese;
    }
}
