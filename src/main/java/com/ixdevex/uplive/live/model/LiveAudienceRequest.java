package com.ixdevex.uplive.live.model;

/**
 * Asks for a room's audience list: the room and the list's kind (1 the riders of mounts, whose rows
 * show the car; others the plain audience).
 */
public class LiveAudienceRequest {
    public long roomId;
    public int audienceType;

    public LiveAudienceRequest(long roomId, int audienceType) {
        this.roomId = roomId;
        this.audienceType = audienceType;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getAudienceType() {
        return audienceType;
    }

    /** Which list asked: 0 the top bar's avatar row, 1 the audience list. */
    public int fromType;

    public int getFromType() { return fromType; }

    public void setFromType(int fromType) { this.fromType = fromType; }

    /** The request as its reply carries it (the reply's room check reads its room id). */
    public LiveAudienceRequest getRequest() { return this; }
}
