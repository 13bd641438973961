package com.ixdevex.uplive.live.model;

/**
 * Posted to show the share pop-up of the room.
 */
public class LiveShareShowEvent {
    public LiveShareShowEvent() {
    }
}
