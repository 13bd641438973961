package com.ixdevex.uplive.live.model.event;

/**
 * Asks to send an egg gift from a web page.
 */
public class NativeSendEggGiftActionEvent {
    public int giftId;
    public int giftCount;

    public NativeSendEggGiftActionEvent(int giftId, int giftCount) {
        this.giftId = giftId;
        this.giftCount = giftCount;
    }
}
