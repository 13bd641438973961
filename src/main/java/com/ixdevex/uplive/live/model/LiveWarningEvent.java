package com.ixdevex.uplive.live.model;

/**
 * Posted when the room got a warning: the message and the room.
 */
public class LiveWarningEvent {
    public String msg;
    public long roomId;

    public LiveWarningEvent(String msg, long roomId) {
        this.msg = msg;
        this.roomId = roomId;
    }

    public String getMsg() {
        return msg;
    }

    public long getRoomId() {
        return roomId;
    }
}
