package com.ixdevex.uplive.live.model.json;

/**
 * An asynchronous PK the room takes part in (JSON): the room and the current period.
 */
public class AsyncPkInfo {
    public long roomId;
    public int currentPeriod;

    public long getRoomId() {
        return roomId;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }
}
