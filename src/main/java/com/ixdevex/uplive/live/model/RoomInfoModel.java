/*
 * Holds what entering a live room returns, mostly as public fields with plain getters and some
 * setters. A few methods derive answers from several fields: isMultiLive, isPermanentLive and
 * canStartPK. copySdkParamsToStreamSdkManager hands the stream parameters to a stream manager.
 * copyObsAddress puts the OBS push address on the clipboard. The list fields start as empty lists,
 * and setUserLabels keeps its own copy of the labels it is given, so those readers get a list and
 * not null unless a field is assigned directly.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.model.json.FansGroupInfo;
import com.ixdevex.uplive.live.model.json.UserInfoExtraInfo;
import com.ixdevex.uplive.model.json.PermanentRoomModel;
import com.ixdevex.uplive.proto.fans.FansApiGroupTaskPage;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.proto.RoomListTopOuterClass;
import com.ixdevex.uplive.proto.RoomStickerOuterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room as entering it answers: the room and its host, the kind of room (voice, multi-guest,
 * live house, PK, landscape...), the stream to play, the chat server, the notice, the top users and
 * stickers, the current user's state in it (muted, diamonds) and the ticket gift to send on entry.
 */
public class RoomInfoModel {
    /** Why the current user is muted in the room. */
    public enum ReasonId {
        /**
         * Each constant carries the number getNumber returns, from NONE = 0 to ADMIN = 3.
         */
        NONE(0), SPAM(1), ABUSE(2), ADMIN(3);

        private final int number;

        ReasonId(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public long roomId;
    public long uid;
    public String username;
    /**
     * Compared with ROOM_TYPE_PERMANENT in isPermanentLive.
     */
    public int roomType;
    /**
     * Compared with LIVE_MODEL_MULTI in isMultiLive, together with multilivingType.
     */
    public int liveModel;
    public int multilivingType;
    public int awakenLiveType;
    public long fee;
    public boolean privateLiveFlag;
    public boolean voiceLive;
    public boolean bCLiveRoom;
    public boolean chatGptLiveRoom;
    public boolean videoSilverGameRoom;
    public boolean fastLive;
    public boolean liveHouse;
    public boolean liveHousePlaying;
    public long liveHouseRoomId;
    /**
     * Read by canStartPK together with multiPkingOrConnecting.
     */
    public boolean pking;
    public boolean landscapeFlag;
    public int allowVoicePkFlag;
    public String multiLiveRoomBgUrl;
    public String defaultUrl;
    public String acceptLanguage;
    public String notice;
    public String welcomeMsg;
    public String wishGift;
    public String ip;
    public int port;
    /**
     * Starts as an empty list, like the other list fields, so a model with no data still gives
     * getters something to iterate.
     */
    public List<String> backUpIps = new ArrayList<>();
    public List<String> bgsoundList = new ArrayList<>();
    public List<RoomListTopOuterClass.RoomListTop> topList = new ArrayList<>();
    public List<RoomStickerOuterClass.RoomSticker> stickers = new ArrayList<>();
    public FansGroupInfo fansGroupResponse;
    public GiftModel gift;
    /**
     * Starts true, while the other boolean fields start false.
     */
    public boolean checkLiftedR = true;
    public long expireTime;
    /**
     * Starts as NONE rather than null, so getReasonId().getNumber() gives 0 on a model where
     * nothing has been set.
     */
    public ReasonId reasonId = ReasonId.NONE;
    public long diamond;
    /**
     * May be null; copySdkParamsToStreamSdkManager passes it on only when it is not null.
     */
    public SdkParams sdkParams;
    public boolean forceUserOut;
    public String roomTitle;
    public int giftId;
    public int audienceLimit;
    public long userRoomHisId;
    public boolean rePush;
    public int conferenceUserLimit;
    public String fastLiveUrl;
    public boolean reportSwitch;
    public boolean anchorSeatControl;
    public boolean mixSwitch;
    public boolean newProtoSwitch;
    public boolean applyMultiliveFlag;
    /**
     * When true, canStartPK answers false even if pking is false.
     */
    public boolean multiPkingOrConnecting;
    public int awakenMfLiveTypeId;
    public int awakenMultiliveTypeId;
    public int allowTruthAndDareFlag;
    /**
     * Typed Object, so readers must cast it to whatever they stored with setRoomTurnTable.
     */
    public Object roomTurnTable;
    public PermanentRoomModel permanentRoomInfo;
    /**
     * Written only by the FansApiGroupTaskPage overload of setFansGroupResponse, not by the
     * FansGroupInfo one.
     */
    public FansApiGroupTaskPage.Response fansGroupTaskPage;
    /** The current user in the room: labels, highest label and extra data. */
    public List<String> userLabels = new ArrayList<>();
    public int labelHighest;
    public UserInfoExtraInfo extroInfo;

    public long getRoomId() {
        return roomId;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getLiveModel() {
        return liveModel;
    }

    public int getMultilivingType() {
        return multilivingType;
    }

    public int getAwakenLiveType() {
        return awakenLiveType;
    }

    public long getFee() {
        return fee;
    }

    public boolean isPrivateLiveFlag() {
        return privateLiveFlag;
    }

    public boolean isVoiceLive() {
        return voiceLive;
    }

    public boolean isBCLiveRoom() {
        return bCLiveRoom;
    }

    public boolean isChatGptLiveRoom() {
        return chatGptLiveRoom;
    }

    public boolean isVideoSilverGameRoom() {
        return videoSilverGameRoom;
    }

    public boolean isFastLive() {
        return fastLive;
    }

    public boolean isLiveHouse() {
        return liveHouse;
    }

    public boolean isLiveHousePlaying() {
        return liveHousePlaying;
    }

    public long getLiveHouseRoomId() {
        return liveHouseRoomId;
    }

    public boolean isPking() {
        return pking;
    }

    public boolean isLandscapeFlag() {
        return landscapeFlag;
    }

    public int getAllowVoicePkFlag() {
        return allowVoicePkFlag;
    }

    public void setAllowVoicePkFlag(int allowVoicePkFlag) {
        this.allowVoicePkFlag = allowVoicePkFlag;
    }

    public String getMultiLiveRoomBgUrl() {
        return multiLiveRoomBgUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public String getNotice() {
        return notice;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public String getWishGift() {
        return wishGift;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public List<String> getBackUpIps() {
        return backUpIps;
    }

    public List<String> getBgsoundList() {
        return bgsoundList;
    }

    public List<RoomListTopOuterClass.RoomListTop> getTopList() {
        return topList;
    }

    public List<RoomStickerOuterClass.RoomSticker> getStickers() {
        return stickers;
    }

    public FansGroupInfo getFansGroupResponse() {
        return fansGroupResponse;
    }

    public void setFansGroupResponse(FansGroupInfo fansGroupResponse) {
        this.fansGroupResponse = fansGroupResponse;
    }

    public GiftModel getGift() {
        return gift;
    }

    public boolean isCheckLiftedR() {
        return checkLiftedR;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public ReasonId getReasonId() {
        return reasonId;
    }

    public boolean isForceUserOut() {
        return forceUserOut;
    }

    public long getDiamond() {
        return diamond;
    }

    /** Gives the room's stream parameters to the stream manager and returns them. */
    public SdkParams copySdkParamsToStreamSdkManager(com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface streamSdkManager) {
        // Both must be non-null for the manager to be told. For example, if sdkParams is null, the
        // manager is left as it was and null is returned.
        if (streamSdkManager != null && sdkParams != null) {
            streamSdkManager.setSdkParams(sdkParams);
        }
        // Returned in every case, so a caller can use the result without a second getSdkParams
        // call but must still allow for null.
        return sdkParams;
    }

    /** Live type of a multi-guest room. */
    public static final int LIVE_MODEL_MULTI = 1;
    /** Room type of a permanent room. */
    public static final int ROOM_TYPE_PERMANENT = 2;

    public boolean isMultiLive() {
        // Either test is enough. For example, liveModel 0 with multilivingType 2 gives true,
        // liveModel 1 with multilivingType 0 gives true, and both 0 gives false; a negative
        // multilivingType counts only if liveModel is 1.
        return liveModel == LIVE_MODEL_MULTI || multilivingType > 0;
    }

    public boolean isPermanentLive() {
        // Either test is enough. For example, roomType 0 with a non-null permanentRoomInfo still
        // gives true, and roomType 2 with permanentRoomInfo null also gives true.
        return roomType == ROOM_TYPE_PERMANENT || permanentRoomInfo != null;
    }

    public boolean isMultiPkingOrConnecting() {
        return multiPkingOrConnecting;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public void setPrivateLiveFlag(boolean privateLiveFlag) {
        this.privateLiveFlag = privateLiveFlag;
    }

    public void setVoiceLive(boolean voiceLive) {
        this.voiceLive = voiceLive;
    }

    public void setMultiLiveRoomBgUrl(String multiLiveRoomBgUrl) {
        this.multiLiveRoomBgUrl = multiLiveRoomBgUrl;
    }

    public void setGift(GiftModel gift) {
        this.gift = gift;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getAudienceLimit() {
        return audienceLimit;
    }

    public void setAudienceLimit(int audienceLimit) {
        this.audienceLimit = audienceLimit;
    }

    public long getUserRoomHisId() {
        return userRoomHisId;
    }

    public void setUserRoomHisId(long userRoomHisId) {
        this.userRoomHisId = userRoomHisId;
    }

    public boolean isRePush() {
        return rePush;
    }

    public int getConferenceUserLimit() {
        return conferenceUserLimit;
    }

    public String getFastLiveUrl() {
        return fastLiveUrl;
    }

    public boolean isReportSwitch() {
        return reportSwitch;
    }

    public boolean isAnchorSeatControl() {
        return anchorSeatControl;
    }

    public boolean isMixSwitch() {
        return mixSwitch;
    }

    public boolean isNewProtoSwitch() {
        return newProtoSwitch;
    }

    public boolean isApplyMultiliveFlag() {
        return applyMultiliveFlag;
    }

    public void setAwakenLiveType(int awakenLiveType) {
        this.awakenLiveType = awakenLiveType;
    }

    public int getAwakenMfLiveTypeId() {
        return awakenMfLiveTypeId;
    }

    public void setAwakenMfLiveTypeId(int awakenMfLiveTypeId) {
        this.awakenMfLiveTypeId = awakenMfLiveTypeId;
    }

    public int getAwakenMultiliveTypeId() {
        return awakenMultiliveTypeId;
    }

    public void setAwakenMultiliveTypeId(int awakenMultiliveTypeId) {
        this.awakenMultiliveTypeId = awakenMultiliveTypeId;
    }

    public int getAllowTruthAndDareFlag() {
        return allowTruthAndDareFlag;
    }

    public void setAllowTruthAndDareFlag(int allowTruthAndDareFlag) {
        this.allowTruthAndDareFlag = allowTruthAndDareFlag;
    }

    public Object getRoomTurnTable() {
        return roomTurnTable;
    }

    public void setRoomTurnTable(Object roomTurnTable) {
        this.roomTurnTable = roomTurnTable;
    }

    public PermanentRoomModel getPermanentRoomInfo() {
        return permanentRoomInfo;
    }

    /**
     * Overloads the FansGroupInfo setter by argument type and stores into fansGroupTaskPage,
     * leaving fansGroupResponse unchanged. A bare null argument matches both overloads and needs a
     * cast to compile.
     */
    public void setFansGroupResponse(FansApiGroupTaskPage.Response fansGroupTaskPage) {
        this.fansGroupTaskPage = fansGroupTaskPage;
    }

    public List<String> getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(List<String> userLabels) {
        // Copies the given list, so later changes to the caller's list do not show here. A null
        // argument becomes an empty list, so getUserLabels never returns null after this call.
        this.userLabels = userLabels != null ? new ArrayList<>(userLabels) : new ArrayList<>();
    }

    public int getLabelHighest() {
        return labelHighest;
    }

    public void setLabelHighest(int labelHighest) {
        this.labelHighest = labelHighest;
    }

    public UserInfoExtraInfo getExtroInfo() {
        return extroInfo;
    }

    public void setExtroInfo(UserInfoExtraInfo extroInfo) {
        this.extroInfo = extroInfo;
    }

    @Override
    public String toString() {
        // Shows only ids and type numbers, for example RoomInfoModel{roomId=5, uid=7, roomType=0,
        // liveModel=1, multilivingType=0}.
        return "RoomInfoModel{roomId=" + roomId + ", uid=" + uid + ", roomType=" + roomType
                + ", liveModel=" + liveModel + ", multilivingType=" + multilivingType + "}";
    }

    /** The host's mount, and how long (s) the stream is kept after the host leaves. */
    private long mountId;
    private long keepTime;
    /** The host's live restarted (after a break) rather than started. */
    public boolean restart;

    /**
     * Has no initializer, so it reads 0 until setMountId is called.
     */
    public long getMountId() {
        return mountId;
    }

    public void setMountId(long mountId) {
        this.mountId = mountId;
    }

    public long getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(long keepTime) {
        this.keepTime = keepTime;
    }

    public boolean isRestart() {
        // Public field with no setter here; it is written by direct assignment.
        return restart;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setLiveHouseRoomId(long liveHouseRoomId) {
        this.liveHouseRoomId = liveHouseRoomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public SdkParams getSdkParams() {
        return sdkParams;
    }

    /** The user's own voice and video in the room's seats as the server keeps them (server seat control). */
    public boolean voiceFlag;
    public boolean videoFlag;
    /** The user's avatar frame in the room. */
    public String m1;
    /** The address the host pushes an OBS stream to (asked for with TYPE_OBS_URL_GET). */
    public String obsUrl;

    /**
     * The seat flags have only getters here; they are filled through the public fields.
     */
    public boolean isVoiceFlag() { return voiceFlag; }
    public boolean isVideoFlag() { return videoFlag; }
    public String getM1() { return m1; }
    /** The host may start a PK while the room is in none and not in a multi PK or connecting. */
    public boolean canStartPK() { return !pking && !multiPkingOrConnecting; }

    public boolean isObsUrlValid() {
        // Both null and the empty string give false; any other text, even blank spaces, gives
        // true.
        return obsUrl != null && !obsUrl.isEmpty();
    }

    /** Copies the OBS address to the clipboard and says so. */
    public void copyObsAddress(unnamed.LiveManager manager, long fee) {
        // Reads the context from manager directly, so manager must be non-null.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                manager.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // "obs" is only the clip's label; the copied text is obsUrl as it stands.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("obs", obsUrl));
        // Runs after setPrimaryClip, so the success toast shows only when the copy call returned
        // without throwing.
        manager.showToastShort(com.ixdevex.uplive.R.string.copy_success);
    }
}
