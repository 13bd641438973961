package com.ixdevex.uplive.live.model;

/** A gift with a webp animation (minimal: its id; the owner's version holds the rest). */
public class WebpGiftModel {
    private long giftId;

    public long getGiftId() { return giftId; }
}
