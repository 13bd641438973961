/*
 * Holds a notice's official host. uid and name are public fields, while roomId is private and is
 * read or changed only through its getter and setter.
 */
package com.ixdevex.uplive.live.model.json;

/**
 * The official host of a room's notice (JSON).
 */
public class OfficialAuthorInfo {
    private long roomId;
    public long uid;
    public String name;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
