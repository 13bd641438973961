package com.ixdevex.uplive.live.model;

/**
 * Posted when a rank of the room changes (eventType 1: the host's).
 */
public class LiveRankEvent {
    public int eventType;

    public LiveRankEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
