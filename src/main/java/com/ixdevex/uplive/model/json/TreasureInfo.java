package com.ixdevex.uplive.model.json;

/**
 * A treasure game running in the room (JSON): its gift, the send that started it, what happens
 * now (action), the seconds left and its step (sequence).
 */
public class TreasureInfo {
    public int targetGiftId;
    public String targetTransactionId;
    public int action;
    public long timeLeft;
    public int sequence;

    public int getTargetGiftId() {
        return targetGiftId;
    }

    public String getTargetTransactionId() {
        return targetTransactionId;
    }

    public int getAction() {
        return action;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public int getSequence() {
        return sequence;
    }
}
