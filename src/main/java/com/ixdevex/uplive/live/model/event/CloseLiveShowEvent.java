package com.ixdevex.uplive.live.model.event;

/**
 * Posted to close the host's live show screen.
 */
public class CloseLiveShowEvent {
    public String reason;

    public CloseLiveShowEvent() {
    }

    public String getReason() {
        return reason;
    }
}
