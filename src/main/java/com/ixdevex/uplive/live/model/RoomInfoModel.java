package com.ixdevex.uplive.live.model;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.model.json.FansGroupInfo;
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
    public int roomType;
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
    public List<String> backUpIps = new ArrayList<>();
    public List<String> bgsoundList = new ArrayList<>();
    public List<RoomListTopOuterClass.RoomListTop> topList = new ArrayList<>();
    public List<RoomStickerOuterClass.RoomSticker> stickers = new ArrayList<>();
    public FansGroupInfo fansGroupResponse;
    public GiftModel gift;
    public boolean checkLiftedR = true;
    public long expireTime;
    public ReasonId reasonId = ReasonId.NONE;
    public long diamond;
    public SdkParams sdkParams;
    public boolean forceUserOut;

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
    public SdkParams copySdkParamsToStreamSdkManager(StreamSdkManager streamSdkManager) {
        if (streamSdkManager != null && sdkParams != null) {
            streamSdkManager.setSdkParams(sdkParams);
        }
        return sdkParams;
    }

    @Override
    public String toString() {
        return "RoomInfoModel{roomId=" + roomId + ", uid=" + uid + ", roomType=" + roomType
                + ", liveModel=" + liveModel + ", multilivingType=" + multilivingType + "}";
    }
}
