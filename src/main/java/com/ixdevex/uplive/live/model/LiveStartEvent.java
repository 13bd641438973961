package com.ixdevex.uplive.live.model;

/**
 * Posted when the host's live starts.
 */
public class LiveStartEvent {
    public LiveStartEvent() {
    }
}
