package com.ixdevex.uplive.live.model;

/**
 * The room a viewer is in or a host shows, as the room's info call gives it.
 */
public class RoomInfoModel {
    private long roomId;
    private long uid;
    private boolean privateLiveFlag;
    private long fee;
    private boolean voiceLive;
    private long liveHouseRoomId;
    private int roomType;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** A paid private show (fee: its price). */
    public boolean isPrivateLiveFlag() {
        return privateLiveFlag;
    }

    public void setPrivateLiveFlag(boolean privateLiveFlag) {
        this.privateLiveFlag = privateLiveFlag;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public boolean isVoiceLive() {
        return voiceLive;
    }

    public void setVoiceLive(boolean voiceLive) {
        this.voiceLive = voiceLive;
    }

    public long getLiveHouseRoomId() {
        return liveHouseRoomId;
    }

    public void setLiveHouseRoomId(long liveHouseRoomId) {
        this.liveHouseRoomId = liveHouseRoomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
