package com.ixdevex.uplive.live.model.event;

/** Posted when a room of the live lists changes state (it ended or started): the lists show it again. */
public class LiveListStatusEvent {
    public final long roomId;

    public LiveListStatusEvent(long roomId) {
        this.roomId = roomId;
    }
}
