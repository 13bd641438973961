package com.ixdevex.uplive.live.model;

/**
 * A room that ended: how many watched.
 */
public class RoomFinishModel {
    private long peoples;

    public RoomFinishModel() {
    }

    public long getPeoples() {
        return peoples;
    }

    public void setPeoples(long peoples) {
        this.peoples = peoples;
    }
}
