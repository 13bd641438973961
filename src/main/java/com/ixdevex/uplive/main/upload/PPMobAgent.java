package com.ixdevex.uplive.main.upload;

import com.ixdevex.uplive.model.db.LiveListModel;

import unnamed.Logger3;

/**
 * Reports the room the user watches to the statistics log: the room it started on, its type
 * ("0" normal, "1" multi-seat) and the room it moved to, until the report stops.
 */
public final class PPMobAgent {
    public static final PPMobAgent INSTANCE = new PPMobAgent();
    private static final String TAG = "PPMobAgent";

    private boolean reporting;
    private String roomType = "0";
    private Long roomId;

    private PPMobAgent() {
    }

    public void reportNormalLiveRoom(String from) {
        reporting = true;
        Logger3.d(TAG, "report start from=" + from + " type=" + roomType);
    }

    public void updateNormalLiveRoom(LiveListModel model) {
        if (!reporting || model == null) return;
        roomId = model.getRoomId();
        Logger3.d(TAG, "room=" + roomId + " type=" + roomType);
    }

    public void changeRoomType(String type) {
        roomType = type == null ? "0" : type;
        if (reporting) Logger3.d(TAG, "room=" + roomId + " type=" + roomType);
    }

    public void stopNormalReportLiveRoom() {
        if (reporting) Logger3.d(TAG, "report stop room=" + roomId);
        reporting = false;
        roomId = null;
    }

    public boolean isReporting() {
        return reporting;
    }
}
