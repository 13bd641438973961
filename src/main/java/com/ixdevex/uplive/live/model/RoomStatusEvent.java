package com.ixdevex.uplive.live.model;

/**
 * Posted when the room goes live (true) or stops.
 */
public class RoomStatusEvent {
    public boolean living;

    public RoomStatusEvent(boolean living) {
        this.living = living;
    }

    public boolean isLiving() {
        return living;
    }
}
