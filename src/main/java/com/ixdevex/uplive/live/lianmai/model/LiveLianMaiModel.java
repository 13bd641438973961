package com.ixdevex.uplive.live.lianmai.model;

import com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo;

/**
 * A seat of a multi-guest (lian mai) room: its index, the guest on it, the guest's stream, its
 * microphone and camera, and its state ("Prepare" before the guest is up, "Using" while on it).
 */
public class LiveLianMaiModel extends BaseUpUserInfo implements Cloneable {
    public static final String STATE_PREPARE = "Prepare";
    public static final String STATE_USING = "Using";
    public static final String STATE_EMPTY = "Empty";

    private int index;
    private String state = STATE_EMPTY;
    private boolean voiceFlag;
    private boolean videoFlag;
    private String streamId;
    private String httpFlvPlayUrl;
    private String fastLiveUrl;
    private boolean fastLive;
    private long inviteOpenVoiceTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return username;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isUsing() {
        return STATE_USING.equals(state) && uid > 0;
    }

    public boolean isVoiceFlag() {
        return voiceFlag;
    }

    public void setVoiceFlag(boolean voiceFlag) {
        this.voiceFlag = voiceFlag;
    }

    public boolean isVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getHttpFlvPlayUrl() {
        return httpFlvPlayUrl;
    }

    public void setHttpFlvPlayUrl(String httpFlvPlayUrl) {
        this.httpFlvPlayUrl = httpFlvPlayUrl;
    }

    public String getFastLiveUrl() {
        return fastLiveUrl;
    }

    public void setFastLiveUrl(String fastLiveUrl) {
        this.fastLiveUrl = fastLiveUrl;
    }

    public boolean isFastLive() {
        return fastLive;
    }

    public void setFastLive(boolean fastLive) {
        this.fastLive = fastLive;
    }

    public long getInviteOpenVoiceTime() {
        return inviteOpenVoiceTime;
    }

    public void setInviteOpenVoiceTime(long inviteOpenVoiceTime) {
        this.inviteOpenVoiceTime = inviteOpenVoiceTime;
    }

    /** The host's control pop works on a seat someone is using. */
    public boolean controlPopEnable() {
        return isUsing();
    }

    public LiveLianMaiModel cloneModel() {
        try {
            return (LiveLianMaiModel) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    public long uid;
    public boolean using;

    public long getUid() {
        return uid;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
    public static final String STATE_LEAVE = "Leave";

    public LiveLianMaiModel() {
    }

    /** The guest's video view once the stream brought it (the seat manager sets it on join). */
    public transient android.view.View videoView;

    public android.view.View getVideoView() {
        return videoView;
    }

    public void setVideoView(android.view.View videoView) {
        this.videoView = videoView;
    }

    /** The guest took the seat but the video has not come yet. */
    public boolean isConnecting() {
        return using && videoView == null;
    }
}
