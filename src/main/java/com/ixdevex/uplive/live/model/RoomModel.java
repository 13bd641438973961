/*
 * Lightweight room descriptor built from either a live-list entry or a room-info model, or left
 * blank and filled through setters. The two copying constructors fill different field sets: the
 * list entry supplies the title, user name and avatar, while the room-info model supplies the fee,
 * private flag and live-house room id. Fields a source does not cover keep Java defaults (0, null,
 * false).
 */
package com.ixdevex.uplive.live.model;

import android.text.TextUtils;

import com.ixdevex.uplive.model.db.LiveListModel;

import unnamed.LiveUtils;

public class RoomModel {
    private long fee;
    private long uid;
    private long roomId;
    private long liveHouseRoomId;

    private String userName;
    private String avatar;
    private String roomTitle;
    private int roomType;
    private boolean privateLiveFlag;
    private boolean isVoiceLive;// 是否是语音房 默认是false

    public RoomModel() {
    }

    /**
     * A null argument leaves every field at its default rather than throwing.
     */
    public RoomModel(LiveListModel liveListModel) {
        if (liveListModel != null) {

            // The id is checked for null before it is passed to the long setter, since unboxing a
            // null would throw a NullPointerException; when it is null, roomId stays 0.
            if (liveListModel.getRoomId() != null) {
                setRoomId(liveListModel.getRoomId());
            }

            setUid(liveListModel.getUid());
            setUserName(liveListModel.getUsername());
            setAvatar(liveListModel.getAvatar());
            // The voice flag is derived by LiveUtils from the whole list entry rather than copied
            // from a single field.
            setVoiceLive(LiveUtils.isVoiceLive(liveListModel));
            setRoomTitle(liveListModel.getRoomTitle());
            setRoomType(liveListModel.getRoomType());
        }
    }

    /**
     * Unlike the list-entry constructor, this one copies no user name, avatar or title, so
     * getUserName returns "" and the other two getters return null for rooms built this way.
     */
    public RoomModel(RoomInfoModel liveRoomModel) {
        if (liveRoomModel != null) {
            setRoomId(liveRoomModel.getRoomId());
            setUid(liveRoomModel.getUid());
            setPrivateLiveFlag(liveRoomModel.isPrivateLiveFlag());
            setFee(liveRoomModel.getFee());
            setVoiceLive(liveRoomModel.isVoiceLive());
            setLiveHouseRoomId(liveRoomModel.getLiveHouseRoomId());
            setRoomType(liveRoomModel.getRoomType());

        }
    }

    public String getAvatar() {
        return avatar;
    }

    public long getFee() {
        return fee;
    }

    public long getLiveHouseRoomId() {
        return liveHouseRoomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        // Both null and empty names come back as "", so callers can display or concatenate the
        // result without a null check.
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public boolean isPrivateLiveFlag() {
        return privateLiveFlag;
    }

    public boolean isVoiceLive() {
        return isVoiceLive;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public void setLiveHouseRoomId(long liveHouseRoomId) {
        this.liveHouseRoomId = liveHouseRoomId;
    }

    public void setPrivateLiveFlag(boolean privateLiveFlag) {
        this.privateLiveFlag = privateLiveFlag;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoiceLive(boolean voiceLive) {
        isVoiceLive = voiceLive;
    }

    @Override
    public String toString() {
        // super here is Object, so the output starts with the class name and identity hash,
        // followed by the uid, the name and both room ids.
        return super.toString() + " uid " + getUid() + " username " + getUserName() + " ,roomId = " + roomId + ",liveHouseRoomId" +
                " = " + liveHouseRoomId;
    }
}
