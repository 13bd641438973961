package com.ixdevex.uplive.live.model.event;

/**
 * Posted to open the room's gift panel, at a gift when giftId is set.
 */
public class ShowLiveGiftPopEvent {
    public int giftId;

    public ShowLiveGiftPopEvent() {
    }

    public ShowLiveGiftPopEvent(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }
}
