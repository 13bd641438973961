/*
 * Keeps one mutable snapshot of a room for the floating window. reset() clears every field and
 * empties the two lists, and then the single setters and the set...Info methods fill in whichever
 * parts apply, so a caller resets first and then fills. The grouped setters each write some of
 * roomId, authorUid, voiceFlag and streamSdkManager, so for a shared field the call made last
 * wins. The two lists are final and are only cleared and refilled in place, so a reference taken
 * to them stays valid but sees the new contents.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the floating small window needs to go on playing a room that the viewer left
 * (LiveUtils.floatWindowModel): the room, its streams and, in a PK, a conference or a multi-guest
 * room, the other side's streams and the guests. The room controller resets it first and fills it
 * again on each way out of the room.
 */
public class FloatWindowModel {
    public long roomId;
    public long authorUid;
    public String channelName;
    public String channelNameOrigin;
    public SdkParams sdkParams;
    public String chatRoomM1;
    public String httpFlvUrl;
    public String fastFlvUrl;
    public LiveListModel liveListModel;
    public boolean voiceFlag;
    public boolean permanent;
    public int liveType;
    /** The stream manager that keeps playing (a PK, a conference or a multi-guest room). */
    public Object streamSdkManager;
    /**
     * Within this class, only setPkInfo sets this to true and only reset sets it back to false, so
     * it tells whether PK data was filled since the last reset.
     */
    public boolean pk;
    public String pkType1;
    public String pkType2;
    public String pkChannel;
    public String pkPlayUrl0;
    public String pkPlayUrl1;
    public long pkWithUid;
    public boolean anotherVoiceFlag;
    public String authorAvatar;
    public String pkWithAvatar;
    public String pkStreamId;
    public String pkAppId;
    public String pkToken;
    /**
     * Final, so reset and setMultiUserInfo empty and refill this same list instead of replacing
     * it.
     */
    public final List<LiveLianMaiModel> multiUsers = new ArrayList<>();
    public final List<FloatAnchorModel> conferenceAnchors = new ArrayList<>();
    public MultiPkResponse multiPkInfo;

    /**
     * Returns every field to 0, false or null so that no value of the previous room carries into
     * the next fill. The lists are cleared rather than reassigned because they are final.
     */
    public void reset() {
        roomId = 0L;
        authorUid = 0L;
        channelName = null;
        channelNameOrigin = null;
        sdkParams = null;
        chatRoomM1 = null;
        httpFlvUrl = null;
        fastFlvUrl = null;
        liveListModel = null;
        voiceFlag = false;
        permanent = false;
        liveType = 0;
        streamSdkManager = null;
        pk = false;
        pkType1 = pkType2 = pkChannel = pkPlayUrl0 = pkPlayUrl1 = null;
        pkWithUid = 0L;
        anotherVoiceFlag = false;
        authorAvatar = pkWithAvatar = pkStreamId = pkAppId = pkToken = null;
        multiUsers.clear();
        conferenceAnchors.clear();
        multiPkInfo = null;
    }

    public void setChannelNameOrigin(String channelNameOrigin) {
        this.channelNameOrigin = channelNameOrigin;
    }

    public void setSdkParams(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void setChatRoomM1(String chatRoomM1) {
        this.chatRoomM1 = chatRoomM1;
    }

    public void setHttpFlvUrl(String httpFlvUrl) {
        this.httpFlvUrl = httpFlvUrl;
    }

    public void setFastFlvUrl(String fastFlvUrl) {
        this.fastFlvUrl = fastFlvUrl;
    }

    public void setLiveListModel(LiveListModel liveListModel) {
        this.liveListModel = liveListModel;
    }

    public void setVoiceFlag(boolean voiceFlag) {
        this.voiceFlag = voiceFlag;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Sets only the room, the host and the channel; every other field keeps what it held, so call
     * this after reset.
     */
    public void setConferenceInfoBase(long roomId, long authorUid, String channelName) {
        this.roomId = roomId;
        this.authorUid = authorUid;
        this.channelName = channelName;
    }

    public void setPkInfo(long roomId, long authorUid, boolean voiceFlag, String type1, String type2, String pkChannel,
                          Object streamSdkManager, String playUrl0, String playUrl1, long pkWithUid, boolean anotherVoiceFlag,
                          String authorAvatar, String pkWithAvatar, String streamId, String appId, String token) {
        this.roomId = roomId;
        this.authorUid = authorUid;
        this.voiceFlag = voiceFlag;
        // The PK fields set here stay until reset, even if a later setMultiInfo call changes the
        // room and the stream manager.
        this.pk = true;
        this.pkType1 = type1;
        this.pkType2 = type2;
        this.pkChannel = pkChannel;
        this.streamSdkManager = streamSdkManager;
        this.pkPlayUrl0 = playUrl0;
        this.pkPlayUrl1 = playUrl1;
        this.pkWithUid = pkWithUid;
        this.anotherVoiceFlag = anotherVoiceFlag;
        this.authorAvatar = authorAvatar;
        this.pkWithAvatar = pkWithAvatar;
        this.pkStreamId = streamId;
        this.pkAppId = appId;
        this.pkToken = token;
    }

    public void setMultiUserInfo(List<LiveLianMaiModel> users) {
        // Clears first so the list holds exactly the given users. A null argument leaves the list
        // empty, so passing null after three users leaves zero.
        multiUsers.clear();
        if (users != null) {
            multiUsers.addAll(users);
        }
    }

    /**
     * Writes the same room, host, voice flag and stream manager that setPkInfo writes; whichever
     * of the two is called last decides them.
     */
    public void setMultiInfo(long roomId, long authorUid, boolean voiceFlag, List<LiveLianMaiModel> users, Object streamSdkManager) {
        this.roomId = roomId;
        this.authorUid = authorUid;
        this.voiceFlag = voiceFlag;
        this.streamSdkManager = streamSdkManager;
        setMultiUserInfo(users);
    }

    /**
     * Leaves roomId and authorUid as they were, so the room and host come from
     * setConferenceInfoBase. Null anchors leave the list empty.
     */
    public void setConferenceInfo(Object streamSdkManager, List<FloatAnchorModel> anchors) {
        this.streamSdkManager = streamSdkManager;
        conferenceAnchors.clear();
        if (anchors != null) {
            conferenceAnchors.addAll(anchors);
        }
    }

    /**
     * Stores the given response as is; passing null drops the multi-PK data and leaves the other
     * fields untouched.
     */
    public void onMultiPkStart(MultiPkResponse pkInfo) {
        this.multiPkInfo = pkInfo;
    }
}
