package com.ixdevex.uplive.live.model.event;

/** Posted when a phone call starts (calling true) or ends; live rooms mute themselves meanwhile. */
public class PhoneCallEvent {
    public final boolean calling;

    public PhoneCallEvent(boolean calling) {
        this.calling = calling;
    }

    public boolean isCalling() {
        return calling;
    }
}
