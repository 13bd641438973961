/*
 * Keeps the state of the one live room on screen in static fields: setters fill it as room data
 * arrives, and static getters and yes/no checks read it. The room id and host uid come from the
 * room detail when it is set and otherwise from the list item the room was opened from. Room-type
 * checks compare the stored roomType with the ROOM_TYPE constants, and PK checks read pkStatus and
 * the nested MultiPk. onRoomChange and onLiveHouseRoomChange each clear part of this state, and
 * some setters copy values into LiveUtils and CurrentUserManager.
 */
package com.ixdevex.uplive.live.manager.info;

import com.ixdevex.uplive.live.model.MultiPkResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.model.db.LiveListModel;

import unnamed.CurrentUserManager;
import unnamed.UserSession;
import unnamed.LiveUtils;

/**
 * The state of the live room on screen, shared by the room's controllers and holders: which room
 * it is, who hosts it, its type (normal, voice, multi-seat, live house, game, GPT, avatar...),
 * the PK state, the room config and the current user's own room info. One room shows at a time,
 * so the state is kept once, here; {@link #onRoomChange()} clears it when the user swipes on.
 */
public final class RoomInfoManager {
    /**
     * Every member is static, so this instance holds no state of its own.
     */
    public static final RoomInfoManager INSTANCE = new RoomInfoManager();

    /** Room types as the server numbers them. */
    public static final int ROOM_TYPE_NORMAL = 0;
    /**
     * isMultiLiveRoom counts both MULTI and PERMANENT, isAnchorSeatControl counts only MULTI, and
     * isServerSeatControl counts only PERMANENT.
     */
    public static final int ROOM_TYPE_MULTI = 1;
    public static final int ROOM_TYPE_LIVE_HOUSE = 2;
    public static final int ROOM_TYPE_GAME = 3;
    public static final int ROOM_TYPE_VIDEO_SILVER_GAME = 4;
    public static final int ROOM_TYPE_CHAT_GPT = 5;
    public static final int ROOM_TYPE_AVATAR = 6;
    public static final int ROOM_TYPE_PERMANENT = 7;
    public static final int ROOM_TYPE_BC = 8;
    public static final int ROOM_TYPE_OBS = 9;

    /**
     * onRoomChange does not clear this, so it stays until the next setLiveListModel call.
     */
    private static LiveListModel liveListModel;
    private static RoomModel roomInfo;
    private static RoomConfig roomConfig;
    private static RoomInfoModel currentUserRoomInfo;
    private static PkStatus pkStatus;
    private static final MultiPk multiPk = new MultiPk();
    /**
     * Set by setShowOrWatch; isAuthorInSelfRoom needs it true, while isAuthorAsAudience,
     * isWatchVideo and isLandscapeLive need it false.
     */
    private static boolean showOrWatch;
    private static int orientation;
    /**
     * setRoomInfo copies this from the room detail and onRoomChange resets it to ROOM_TYPE_NORMAL;
     * the room-type checks read this copy, not roomInfo.
     */
    private static int roomType;
    private static boolean normalIntoFastLive;
    private static boolean enterRoomHintShown;
    private static long popRankNumUpdateTime;
    private static int popRankNumPreHour;
    /**
     * liveHouseUid stays 0 until setLiveHouseAnchor runs and goes back to 0 on either reset;
     * isLiveHousePlaying treats 0 as nobody on stage.
     */
    private static long liveHouseUid;
    private static long liveHouseAnchorRoomId;

    private RoomInfoManager() {
    }

    /** The multi-PK state of the room: the stream it runs on and the last PK info the server sent. */
    public static final class MultiPk {
        private com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface conference;
        private MultiPkResponse pkInfo;
        private boolean connecting;

        public void setConference(com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface conference) {
            this.conference = conference;
        }

        public com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface getConference() {
            return conference;
        }

        public MultiPkResponse getPkInfo() {
            return pkInfo;
        }

        public void onConnectingStart() {
            connecting = true;
        }

        public void onConnectingEnd() {
            connecting = false;
        }

        public boolean isConnecting() {
            return connecting;
        }

        /** Takes the server's PK info; false when it carries no PK status. */
        public boolean pkInfoSuccess(MultiPkResponse response) {
            // A response without a PK status is refused and leaves the earlier pkInfo and the
            // connecting flag as they were.
            if (response == null || response.getPkStatus() == null) {
                return false;
            }
            pkInfo = response;
            // A stored PK ends the connecting phase, so isMultiPkOrConnecting is then true through
            // isPking alone.
            connecting = false;
            return true;
        }

        public boolean isPking() {
            return pkInfo != null && pkInfo.getPkStatus() != null;
        }

        /**
         * Both resets call this; the conference stream is kept, and only the PK info and the
         * connecting flag are cleared.
         */
        void clear() {
            pkInfo = null;
            connecting = false;
        }
    }

    public static LiveListModel getLiveListModel() { return liveListModel; }

    public static void setLiveListModel(LiveListModel model) {
        liveListModel = model;
        // When the item names a different room than the loaded detail, the detail is dropped so
        // the getters fall back to the item: with detail for room 100 and an item for room 200,
        // getRoomId returns 200 until setRoomInfo runs. A null item, or one with a null room id,
        // leaves the detail alone.
        if (model != null && model.getRoomId() != null && (roomInfo == null || roomInfo.getRoomId() != model.getRoomId())) {
            roomInfo = null;
            LiveUtils.voiceRoom = false;
        }
    }

    public static void setRoomInfo(RoomModel model) {
        roomInfo = model;
        // The voice flag is copied into LiveUtils; a null model clears it but keeps roomType and
        // liveHouseAnchorRoomId as they were.
        LiveUtils.voiceRoom = model != null && model.isVoiceLive();
        if (model != null) {
            roomType = model.getRoomType();
            LiveUtils.roomType = roomType;
            liveHouseAnchorRoomId = model.getLiveHouseRoomId();
        }
    }

    public static RoomModel getRoomInfo() { return roomInfo; }

    public static long getRoomId() {
        if (roomInfo != null) return roomInfo.getRoomId();
        // With no detail and no list item that has a room id, this returns 0.
        return liveListModel != null && liveListModel.getRoomId() != null ? liveListModel.getRoomId() : 0L;
    }

    public static long getAuthorUid() {
        if (roomInfo != null) return roomInfo.getUid();
        return liveListModel != null ? liveListModel.getUid() : 0L;
    }

    public static String getAuthorName() { return roomInfo != null ? roomInfo.getUserName() : ""; }

    public static int getRoomType() { return roomType; }

    public static int getLiveType() { return liveListModel != null ? liveListModel.getLiveType() : 0; }

    public static void setRoomConfig(RoomConfig config) { roomConfig = config; }

    public static RoomConfig getRoomConfig() { return roomConfig; }

    public static void setCurrentUserRoomInfo(RoomInfoModel info) {
        currentUserRoomInfo = info;
        // The fans-group info from the room info goes to CurrentUserManager, and null goes there
        // when info is null.
        CurrentUserManager.setFansGroupInfo(info == null ? null : info.getFansGroupResponse());
    }

    public static RoomInfoModel getCurrentUserRoomInfo() { return currentUserRoomInfo; }

    public static void setPkStatus(PkStatus status) { pkStatus = status; }

    public static PkStatus getPkStatus() { return pkStatus; }

    public static MultiPk getMultiPk() { return multiPk; }

    public static void setShowOrWatch(boolean show) { showOrWatch = show; }

    public static void setOrientation(int value) { orientation = value; }

    /**
     * Only an orientation of exactly 2 counts as landscape; the initial 0 and any other value do
     * not.
     */
    public static boolean isLandscape() { return orientation == 2; }

    public static boolean isLandscapeLive() { return isLandscape() && !showOrWatch; }

    public static void setNormalIntoFastLive(boolean value) { normalIntoFastLive = value; }

    public static boolean getNormalIntoFastLive() { return normalIntoFastLive; }

    public static long getPopRankNumUpdateTime() { return popRankNumUpdateTime; }

    public static void setPopRankNumUpdateTime(long time) { popRankNumUpdateTime = time; }

    public static int getPopRankNumPreHour() { return popRankNumPreHour; }

    public static void setPopRankNumPreHour(int num) { popRankNumPreHour = num; }

    public static long getLiveHouseUid() { return liveHouseUid; }

    /**
     * This reads the detail directly, while getLiveHouseAnchorRoomId returns the stored copy,
     * which setLiveHouseAnchor and the resets can change.
     */
    public static long getLiveHouseRoomId() { return roomInfo != null ? roomInfo.getLiveHouseRoomId() : 0L; }

    public static long getLiveHouseAnchorRoomId() { return liveHouseAnchorRoomId; }

    /** The live house hands the stage to another anchor: the one on stage is set again by {@link #setLiveHouseAnchor}. */
    public static void onLiveHouseRoomChange() {
        // Room detail, room type and config stay; only the stage anchor and both PK states are
        // cleared.
        liveHouseUid = 0L;
        liveHouseAnchorRoomId = 0L;
        pkStatus = null;
        multiPk.clear();
    }

    public static void setLiveHouseAnchor(long anchorUid, long anchorRoomId) {
        liveHouseUid = anchorUid;
        liveHouseAnchorRoomId = anchorRoomId;
    }

    /** The user swiped to another room: the state of the old one goes. */
    public static void onRoomChange() {
        // liveListModel, showOrWatch, orientation and normalIntoFastLive are not reset here and
        // carry over to the next room.
        roomInfo = null;
        LiveUtils.voiceRoom = false;
        roomConfig = null;
        currentUserRoomInfo = null;
        pkStatus = null;
        multiPk.clear();
        roomType = ROOM_TYPE_NORMAL;
        LiveUtils.roomType = roomType;
        enterRoomHintShown = false;
        popRankNumUpdateTime = 0L;
        popRankNumPreHour = 0;
        liveHouseUid = 0L;
        liveHouseAnchorRoomId = 0L;
    }

    /** True the first time it is asked in a room: the enter-room hint shows once a room. */
    public static boolean enterRoomHint() {
        if (enterRoomHintShown) return false;
        enterRoomHintShown = true;
        return true;
    }

    /**
     * A host uid of 0, as when no room is loaded, never counts as the author, even if the session
     * uid is also 0.
     */
    public static boolean isRoomAuthor() { return getAuthorUid() != 0 && getAuthorUid() == UserSession.getUid(); }

    public static boolean isAuthorInSelfRoom() { return showOrWatch && isRoomAuthor(); }

    public static boolean isAuthorAsAudience() { return !showOrWatch && isRoomAuthor(); }

    public static boolean isMultiLiveRoom() { return roomType == ROOM_TYPE_MULTI || roomType == ROOM_TYPE_PERMANENT; }

    public static boolean isPermanentLive() { return roomType == ROOM_TYPE_PERMANENT; }

    public static boolean isLiveHouse() { return roomType == ROOM_TYPE_LIVE_HOUSE; }

    public static boolean isLiveHousePlaying() { return isLiveHouse() && liveHouseUid != 0L; }

    public static boolean isGameModeRoom() { return roomType == ROOM_TYPE_GAME; }

    /**
     * Covers both game mode (3) and video silver game (4) rooms.
     */
    public static boolean isGameRoom() { return isGameModeRoom() || isVideoSilverGameRoom(); }

    public static boolean isVideoSilverGameRoom() { return roomType == ROOM_TYPE_VIDEO_SILVER_GAME; }

    public static boolean isCanLoadVideoSilverGameDialog() { return isVideoSilverGameRoom() && !isRoomAuthor(); }

    public static boolean isChatGptLiveRoom() { return roomType == ROOM_TYPE_CHAT_GPT; }

    public static boolean isAvatarLiveRoom() { return roomType == ROOM_TYPE_AVATAR; }

    public static boolean isBCLiveRoom() { return roomType == ROOM_TYPE_BC; }

    public static boolean isOBS() { return roomType == ROOM_TYPE_OBS; }

    public static boolean isNormalLive() { return roomType == ROOM_TYPE_NORMAL; }

    public static boolean isVoiceLive() { return roomInfo != null && roomInfo.isVoiceLive(); }

    public static boolean isWatchVideo() { return !showOrWatch && !isVoiceLive(); }

    public static boolean isPrivateLive() { return roomInfo != null && roomInfo.isPrivateLiveFlag(); }

    public static boolean isPayLive() { return roomInfo != null && roomInfo.getFee() > 0; }

    public static boolean isPking() { return pkStatus != null && pkStatus.isPking(); }

    public static boolean isMultiPking() { return multiPk.isPking(); }

    public static boolean isMultiPkOrConnecting() { return multiPk.isPking() || multiPk.isConnecting(); }

    /**
     * The room has one stream only when it is not multi-seat, not in a single PK, and not in or
     * connecting to a multi PK.
     */
    public static boolean isSingleStreamRoom() { return !isMultiLiveRoom() && !isPking() && !isMultiPkOrConnecting(); }

    /** Seats are controlled by the server in multi-seat rooms that no anchor runs. */
    public static boolean isServerSeatControl() { return isPermanentLive(); }

    /**
     * True only for ROOM_TYPE_MULTI, because permanent rooms are excluded.
     */
    public static boolean isAnchorSeatControl() { return isMultiLiveRoom() && !isPermanentLive(); }

    public static boolean isPkAnchorSeatControl() { return isAnchorSeatControl() && isPking(); }

    public static boolean isRoomControl() { return isRoomAuthor(); }

    public static boolean canControlOtherLikeAnthor() { return isRoomAuthor(); }

    /**
     * The author may change the room type only while no PK of either kind is running or being
     * connected.
     */
    public static boolean currentUserCanChangeRoomType() { return isRoomAuthor() && !isPking() && !isMultiPkOrConnecting(); }
}
