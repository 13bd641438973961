package com.ixdevex.uplive.live.model.event;

/**
 * Posted to open the room's chat input, after showDelayedTime ms.
 */
public class OpenLiveChatInputEvent {
    public long showDelayedTime;

    public OpenLiveChatInputEvent(long showDelayedTime) {
        this.showDelayedTime = showDelayedTime;
    }

    public long getShowDelayedTime() {
        return showDelayedTime;
    }
}
