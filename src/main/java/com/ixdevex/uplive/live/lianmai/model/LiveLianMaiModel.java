package com.ixdevex.uplive.live.lianmai.model;

/**
 * A user linked to the host's live (lian mai). Minimal version: what LiveMultiVideoModel and the
 * seat control popup (LiveLianMaiControlDialog) use beyond the room; the models part holds the
 * full model.
 */
public class LiveLianMaiModel implements Cloneable {
    public static final String STATE_PREPARE = "Prepare";
    public static final String STATE_LEAVE = "Leave";

    /** "Prepare" while the link is set up, "Leave" while the user is away, else linked. */
    public String state;
    /** When the host last invited the user to open the microphone; 0: no invite pending. */
    public long inviteOpenVoiceTime;

    public LiveLianMaiModel() {
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public long getInviteOpenVoiceTime() {
        return inviteOpenVoiceTime;
    }

    public void setInviteOpenVoiceTime(long inviteOpenVoiceTime) {
        this.inviteOpenVoiceTime = inviteOpenVoiceTime;
    }

    /** The host's control popup acts on the user only once linked. */
    public boolean controlPopEnable() {
        return !STATE_PREPARE.equals(getState()) && !STATE_LEAVE.equals(getState());
    }

    /** A copy with the same field values. */
    public LiveLianMaiModel cloneModel() {
        try {
            return (LiveLianMaiModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
