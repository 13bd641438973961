package com.ixdevex.uplive.live.model;

/**
 * Follows (type 0) or unfollows a user from the room.
 */
public class FollowRequest {
    public long uid;
    public int type;
    public String userName;

    public FollowRequest(long uid, int type, String userName) {
        this.uid = uid;
        this.type = type;
        this.userName = userName;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
