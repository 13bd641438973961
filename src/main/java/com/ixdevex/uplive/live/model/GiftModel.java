package com.ixdevex.uplive.live.model;


/** A gift of the gift panel (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class GiftModel {
    public long giftId;

    public long getGiftId() {
        return giftId;
    }
}
