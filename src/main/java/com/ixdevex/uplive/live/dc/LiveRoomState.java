package com.ixdevex.uplive.live.dc;

/**
 * The state of a room that its cards read: in an official room, the host on stage now (0 when
 * none), set from the room's official-host notice.
 */
public class LiveRoomState {
    private long currentOfficialAuthorUid;

    public long getCurrentOfficialAuthorUid() {
        return currentOfficialAuthorUid;
    }

    public void setCurrentOfficialAuthorUid(long currentOfficialAuthorUid) {
        this.currentOfficialAuthorUid = currentOfficialAuthorUid;
    }
}
