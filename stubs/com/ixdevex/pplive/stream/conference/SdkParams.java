/*
 * Stand-in for the maker's stream SDK (com.ixdevex.pplive.stream, no registry serves it): the
 * parameters a room's stream is pulled or pushed with (SDK type, live type, urls, token, mic state).
 */
package com.ixdevex.pplive.stream.conference;

public class SdkParams implements Cloneable {
    public static final int SDK_CDN = 0;
    public static final int SDK_AGORA = 1;
    public static final int SDK_TRTC = 2;
    public static final int SDK_RTC = 3;
    public static final int SDK_CUSTOM_RTC = 4;

    public int width;
    public int height;
    public int topMargin;

    protected int sdkType = SDK_CDN;
    protected int liveType;
    protected int uid;
    protected boolean autoStart = true;
    protected boolean fastLive;
    protected boolean voiceLive;
    protected boolean cdn;
    protected boolean needPublish;
    protected boolean pking;
    protected int micState;
    protected long keepTime;
    protected long authTime;
    protected String url;
    protected String playUrl;
    protected String secondPlayUrl;
    protected String pushUrl;
    protected String channelName;
    public String token;
    public String appId;
    protected String streamId;
    protected String paramSource;
    protected String fastLiveUrl;
    protected String httpFlvPlayUrl;
    protected String anchorFlvUrl;
    protected String anchorWebRtcUrl;
    protected String hostStreamUrl;
    protected String oppositeStreamUrl;
    protected String pkId;
    protected String videoParams;

    public int getSdkType() { return sdkType; }
    public boolean isAgora() { return sdkType == SDK_AGORA; }
    public boolean isTrtc() { return sdkType == SDK_TRTC; }
    public boolean isRtc() { return sdkType == SDK_RTC; }
    public boolean isCustomRtc() { return sdkType == SDK_CUSTOM_RTC; }
    public boolean isCdn() { return cdn || sdkType == SDK_CDN; }
    public void setCdn(boolean cdn) { this.cdn = cdn; }
    public boolean isPlayCdn() { return isCdn() && playUrl != null && !playUrl.isEmpty(); }

    public int getLiveType() { return liveType; }
    public void setLiveType(int liveType) { this.liveType = liveType; }
    /** Live types as the server numbers them: 1 PK, 2 link, 3 planet, 4 double voice chat, 5 no author, 6 native video PK, 7 anchor off seat. */
    public boolean isPkMode() { return liveType == 1; }
    public boolean isLinkMode() { return liveType == 2; }
    public boolean isDdPlanet() { return liveType == 3; }
    public boolean isDoubleVoiceChat() { return liveType == 4; }
    public boolean isNoAuthorMode() { return liveType == 5; }
    public boolean isNativeVideoPk() { return liveType == 6; }
    public boolean isPermanentLiveAnchorOffSeat() { return liveType == 7; }
    public boolean isAgoraVideo() { return isAgora() && !voiceLive; }
    public boolean isAgoraAudio() { return isAgora() && voiceLive; }
    public boolean isTrtcVideo() { return isTrtc() && !voiceLive; }
    public boolean isTrtcAudio() { return isTrtc() && voiceLive; }

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public boolean isAutoStart() { return autoStart; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    public boolean isFastLive() { return fastLive; }
    public boolean getFastLive() { return fastLive; }
    public void setFastLive(boolean fastLive) { this.fastLive = fastLive; }
    public void setVoiceLive(boolean voiceLive) { this.voiceLive = voiceLive; }
    public boolean isPublisher() { return needPublish; }
    public void setNeedPublish(boolean needPublish) { this.needPublish = needPublish; }
    public boolean isSpeaker() { return needPublish && micState == 1; }
    public int getMicState() { return micState; }
    public void setMicState(int micState) { this.micState = micState; }
    public long getKeepTime() { return keepTime; }
    public long getAuthTime() { return authTime; }
    public void setAuthTime(long authTime) { this.authTime = authTime; }
    public String getUrl() { return url; }
    public String getPlayUrl() { return playUrl; }
    public String getSecondPlayUrl() { return secondPlayUrl; }
    public String getPushUrl() { return pushUrl; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAppId() { return appId; }
    public String getStreamId() { return streamId; }
    public String getParamSource() { return paramSource; }
    public void setParamSource(String paramSource) { this.paramSource = paramSource; }
    public String getFastLiveUrl() { return fastLiveUrl; }
    public void setFastLiveUrl(String fastLiveUrl) { this.fastLiveUrl = fastLiveUrl; }
    public String getHttpFlvPlayUrl() { return httpFlvPlayUrl; }
    public void setHttpFlvPlayUrl(String httpFlvPlayUrl) { this.httpFlvPlayUrl = httpFlvPlayUrl; }
    public void setAnchorFlvUrl(String anchorFlvUrl) { this.anchorFlvUrl = anchorFlvUrl; }
    public void setAnchorWebRtcUrl(String anchorWebRtcUrl) { this.anchorWebRtcUrl = anchorWebRtcUrl; }
    public String getHostStreamUrl() { return hostStreamUrl; }
    public String getOppositeStreamUrl() { return oppositeStreamUrl; }
    public void setPkId(String pkId) { this.pkId = pkId; }
    public String getVideoParams() { return videoParams; }
    public void setVideoParams(String videoParams) { this.videoParams = videoParams; }
    public boolean isPking() { return pking; }

    protected int sdkAppId;
    protected boolean pkMode;

    public SdkParams setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
        return this;
    }

    public int getSdkAppId() { return sdkAppId; }

    /** A copy of these parameters for a PK stream ({@code pkMode}) or back to the room's own. */
    public <T extends SdkParams> T withPkMode(boolean pkMode) {
        T copy = withPking(pking);
        copy.pkMode = pkMode;
        return copy;
    }

    public boolean isPkStream() { return pkMode; }

    /** A copy of these parameters with the PK flag set as given. */
    @SuppressWarnings("unchecked")
    public <T extends SdkParams> T withPking(boolean pking) {
        try {
            T copy = (T) clone();
            copy.pking = pking;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    public String channel;

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }
    public String roomId;
    public String userId;
    private String streamUrl;

    public SdkParams() {
    }

    /** The address the stream is played from or pushed to (empty when the SDK chooses it). */
    public String e() {
        return streamUrl == null ? "" : streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /** The stream is kept open for a while (keepTime) after the room's screen lets it go. */
    public boolean isKeepStream() {
        return keepTime > 0;
    }
}
