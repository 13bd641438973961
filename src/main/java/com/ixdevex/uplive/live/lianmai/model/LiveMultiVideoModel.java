package com.ixdevex.uplive.live.lianmai.model;

/**
 * A linked user on a video seat: besides the linked user, when the host last invited them to
 * open their camera (0: no invite pending).
 */
public class LiveMultiVideoModel extends LiveLianMaiModel {
    public long inviteOpenVideoTime;

    public long getInviteOpenVideoTime() {
        return inviteOpenVideoTime;
    }

    public void setInviteOpenVideoTime(long inviteOpenVideoTime) {
        this.inviteOpenVideoTime = inviteOpenVideoTime;
    }

    /** A seat in use whose video is off shows a black cover. */
    public boolean getShowBlackCover() {
        return isUsing() && !isVideoFlag();
    }
}
