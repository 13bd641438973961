package com.ixdevex.uplive.live.model.event;

/**
 * Posted when every remote (guest) window is gone.
 */
public class RemoteWindowAllDisappearEvent {
    public RemoteWindowAllDisappearEvent() {
    }
}
