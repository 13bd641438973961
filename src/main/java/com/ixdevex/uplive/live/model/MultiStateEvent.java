package com.ixdevex.uplive.live.model;

/**
 * Posted when the current user joins or leaves the multi-guest seats.
 */
public class MultiStateEvent {
    public boolean inMultiList;

    public MultiStateEvent(boolean inMultiList) {
        this.inMultiList = inMultiList;
    }

    public boolean isInMultiList() {
        return inMultiList;
    }
}
