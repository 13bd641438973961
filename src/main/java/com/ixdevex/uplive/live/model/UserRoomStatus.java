package com.ixdevex.uplive.live.model;

/**
 * The current user's state in a room: muted, kicked, admin.
 */
public class UserRoomStatus {
    public boolean muted;
    public boolean kicked;
    public boolean admin;

    public UserRoomStatus() {
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isKicked() {
        return kicked;
    }

    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /** Set while the user's own live show runs. */
    public boolean startLive;

    public boolean isStartLive() {
        return startLive;
    }

    public void setStartLive(boolean startLive) {
        this.startLive = startLive;
    }

    /** The room the user is in, its host, and the user's uid on a guest seat there (0: none). */
    public long roomId;
    public long uid;
    public long uidInMulti;

    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public long getUidInMulti() { return uidInMulti; }
    public void setUidInMulti(long uidInMulti) { this.uidInMulti = uidInMulti; }

    @Override
    public String toString() {
        return "UserRoomStatus{roomId=" + roomId + ", uid=" + uid + ", uidInMulti=" + uidInMulti + "}";
    }
}
