package com.ixdevex.uplive.live.model;

/**
 * One seat of a multi-live room: the user on it, whether their camera and microphone are on,
 * the seat's state, and when the host last invited them to open video or voice (0: no invite
 * pending).
 */
public class LiveMultiModel {
    public enum State {
        PREPARE, LINKING, USER_LEAVE
    }

    public long uid;
    public String userName;
    public String avatar;
    public int index;
    public boolean videoFlag;
    public boolean voiceflag;
    public State state = State.PREPARE;
    public long inviteOpenVoiceTime;
    public long inviteOpenVideoTime;

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVideoFlag() {
        return videoFlag;
    }

    public boolean isVoiceflag() {
        return voiceflag;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** The host's control popup acts on a seat only once its user is linked. */
    public boolean controlPopEnable() {
        return state != State.PREPARE && state != State.USER_LEAVE;
    }

    public long getInviteOpenVoiceTime() {
        return inviteOpenVoiceTime;
    }

    public void setInviteOpenVoiceTime(long inviteOpenVoiceTime) {
        this.inviteOpenVoiceTime = inviteOpenVoiceTime;
    }

    public long getInviteOpenVideoTime() {
        return inviteOpenVideoTime;
    }

    public void setInviteOpenVideoTime(long inviteOpenVideoTime) {
        this.inviteOpenVideoTime = inviteOpenVideoTime;
    }

    @Override
    public String toString() {
        return "LiveMultiModel{uid=" + uid + ", index=" + index + ", state=" + state + ", video=" + videoFlag + ", voice=" + voiceflag + "}";
    }
}
