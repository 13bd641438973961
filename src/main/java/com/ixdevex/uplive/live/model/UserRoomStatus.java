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
}
