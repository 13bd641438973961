package com.ixdevex.uplive.model.db;

/** One live room of the app's lists: the room and its anchor. */
public class LiveListModel {
    private long uid;
    private long roomId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
