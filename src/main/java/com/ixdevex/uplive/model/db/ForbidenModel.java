package com.ixdevex.uplive.model.db;

/** A user muted in a room (the room's forbid-speak message): the user and the room. */
public class ForbidenModel {
    public Long id;
    public long uid;
    public long roomId;

    public ForbidenModel() {
    }

    public ForbidenModel(Long id, long uid, long roomId) {
        this.id = id;
        this.uid = uid;
        this.roomId = roomId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }
}
