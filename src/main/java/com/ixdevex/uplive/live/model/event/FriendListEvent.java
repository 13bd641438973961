package com.ixdevex.uplive.live.model.event;

/**
 * Posted when a friend is added from the room.
 */
public class FriendListEvent {
    public long uid;

    public FriendListEvent(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
