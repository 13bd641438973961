package com.ixdevex.uplive.live.model;

/**
 * Posted when a PK starts or ends.
 */
public class PkEvent {
    private boolean start;

    public PkEvent(boolean start) {
        this.start = start;
    }

    public boolean getStart() {
        return start;
    }
}
