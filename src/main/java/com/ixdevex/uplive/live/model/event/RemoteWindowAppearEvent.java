package com.ixdevex.uplive.live.model.event;

/**
 * Posted when remote (guest) windows show: how many.
 */
public class RemoteWindowAppearEvent {
    public int count;

    public RemoteWindowAppearEvent(int count) {
        this.count = count;
    }
}
