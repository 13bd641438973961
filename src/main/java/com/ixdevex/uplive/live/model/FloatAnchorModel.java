package com.ixdevex.uplive.live.model;

/**
 * A host of the floating window of rooms.
 */
public class FloatAnchorModel {
    public long uid;
    public long roomId;
    public String avatar;

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public FloatAnchorModel(long uid) {
        this.uid = uid;
    }
}
