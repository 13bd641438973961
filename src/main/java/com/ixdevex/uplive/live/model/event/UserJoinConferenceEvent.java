package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the current user joins the room's conference (mic link).
 */
public class UserJoinConferenceEvent {
    public long roomId;

    public UserJoinConferenceEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
