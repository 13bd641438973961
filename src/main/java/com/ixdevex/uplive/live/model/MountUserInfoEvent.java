package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus with the user whose mount enters the room.
 */
public class MountUserInfoEvent {
    public long uid;
    public String userName;

    public MountUserInfoEvent(long uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }
}
