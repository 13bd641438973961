package com.ixdevex.uplive.live.model;

/** A live room ended (posted by the room screens); the reason code says why. */
public class LiveEndEvent {
    public final int reason;

    public LiveEndEvent(int reason) {
        this.reason = reason;
    }
}
