package com.ixdevex.uplive.model.db;

/** One live room of the app's lists: the room (null while unknown) and its anchor. */
public class LiveListModel {
    private long uid;
    private Long roomId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }
}
