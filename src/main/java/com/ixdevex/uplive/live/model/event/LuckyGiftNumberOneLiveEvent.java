package com.ixdevex.uplive.live.model.event;

/**
 * Posted when a lucky gift in this room won the top prize.
 */
public class LuckyGiftNumberOneLiveEvent {
    public long uid;
    public int giftId;

    public LuckyGiftNumberOneLiveEvent(long uid, int giftId) {
        this.uid = uid;
        this.giftId = giftId;
    }

    public long getUid() {
        return uid;
    }

    public int getGiftId() {
        return giftId;
    }
}
