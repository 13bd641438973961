/*
 * Holds the room's stream state in plain fields: the normal and PK parameter sets, the stream
 * object, the conference's user ids, the PK partner, mute flags, volumes and listeners.
 * createStreamObject keeps the config and makes a fresh StreamSdk. reCreateStreamObject reuses
 * that kept config after destroyStreamObject. Whether a stream object exists decides
 * getSdkSteamName, joinConference's started flag, and whether pause, resume and publish reach the
 * SDK.
 */
package com.ixdevex.uplive.live.stream;

import com.ixdevex.pplive.stream.StreamSdk;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.pplive.stream.conference.SdkParams;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the stream parameters of the room being watched or shown, and runs the room's stream
 * object on the stream SDK: the normal and PK parameters, the conference's users, the PK link,
 * mute and volumes. The SDK (a stand-in here) opens no stream, so what the room asks is kept.
 */
public class StreamSdkManager implements IStreamSdkManagerInterface {
    /**
     * The main link's parameters, which getSDKName reads its type from; setSdkParams,
     * updateObjectSdkParams, reAuthConference, resetConferenceParams and joinConference all
     * replace it in the same way.
     */
    private SdkParams sdkParams;
    /**
     * The PK link's parameters, set by startPK, updatePK and startMultiPK, and cleared by stopPK
     * and destroySdkManger.
     */
    private SdkParams pkSdkParams;
    private StreamSdk streamObject;
    private StreamConfigModel streamConfig;
    /**
     * Conference user ids as ints; setConferenceUsers replaces the whole set,
     * kickOutUserFromConference removes one, and stopConference and destroyStreamObject empty it.
     */
    private final Set<Integer> conferenceUsers = new HashSet<>();
    /**
     * The PK partner's uid, 0 when there is none; setPkUidMute compares against it.
     */
    private long pkWithUid;
    private boolean pkMuted;
    /**
     * Volume per remote uid, one entry per uid with the last call winning; separate from the
     * overall playVolume.
     */
    private final java.util.Map<Long, Integer> playVolumes = new java.util.HashMap<>();
    private boolean muted;
    private boolean cdnMode;
    private int volumeType;
    private boolean audioCallback;
    private Object audioMixListener;
    private VideoProcessor videoProcessor;
    private Object textureProcessor;

    /** A manager for a room; the stream object comes with createStreamObject. */
    public static IStreamSdkManagerInterface createSteamSdkManager() {
        return new StreamSdkManager();
    }

    public SdkParams getSdkParams() {
        return sdkParams;
    }

    public void setSdkParams(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    @Override
    public void createStreamObject(StreamConfigModel streamConfigModel) {
        streamConfig = streamConfigModel;
        streamObject = new StreamSdk();
    }

    @Override
    public String getSDKName() {
        // No parameters yet count as CDN. For example, SDK_RTC and SDK_CUSTOM_RTC both give "rtc",
        // and any type outside the named cases gives "cdn".
        int type = sdkParams == null ? SdkParams.SDK_CDN : sdkParams.getSdkType();
        switch (type) {
            case SdkParams.SDK_AGORA:
                return "agora";
            case SdkParams.SDK_TRTC:
                return "trtc";
            case SdkParams.SDK_RTC:
            case SdkParams.SDK_CUSTOM_RTC:
                return "rtc";
            default:
                return "cdn";
        }
    }

    @Override
    public SdkParams getPkSdkParams() {
        return pkSdkParams;
    }

    @Override
    public boolean isSteamObjectEmpty() {
        return streamObject == null;
    }

    @Override
    public void setCdnMode(boolean cdnMode) {
        this.cdnMode = cdnMode;
    }

    @Override
    public void setPkSdkParams(SdkParams sdkParams) {
        pkSdkParams = sdkParams;
    }

    @Override
    public void updateObjectSdkParams(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    @Override
    public void destroySdkManger() {
        // The stream object goes first, then both parameter sets; streamConfig is kept, so a later
        // reCreateStreamObject can still rebuild the object.
        destroyStreamObject();
        sdkParams = null;
        pkSdkParams = null;
    }

    @Override
    public void destroyStreamObject() {
        // Only the object, the conference users and the PK partner are dropped; sdkParams,
        // pkSdkParams and streamConfig stay, which lets reCreateStreamObject rebuild with the same
        // config.
        streamObject = null;
        conferenceUsers.clear();
        pkWithUid = 0;
    }

    @Override
    public void reCreateStreamObject() {
        destroyStreamObject();
        // Without an earlier createStreamObject there is no config, and the object stays null
        // after the teardown.
        if (streamConfig != null) {
            createStreamObject(streamConfig);
        }
    }

    @Override
    public Set<Integer> getConferenceUsers() {
        // A copy, so callers cannot change the manager's own set.
        return new HashSet<>(conferenceUsers);
    }

    @Override
    public void reAuthConference(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    @Override
    public void kickOutUserFromConference(int uid) {
        // The int is boxed to Integer, the set's element type, so the matching id is removed; an
        // id not in the set is ignored.
        conferenceUsers.remove(uid);
    }

    @Override
    public void startPK(SdkParams sdkParams, long pkWithUid) {
        pkSdkParams = sdkParams;
        // Replaces any earlier PK outright; updatePK goes through this same path.
        this.pkWithUid = pkWithUid;
    }

    @Override
    public void updatePK(SdkParams sdkParams, long pkWithUid) {
        startPK(sdkParams, pkWithUid);
    }

    @Override
    public void stopPK() {
        pkSdkParams = null;
        pkWithUid = 0;
    }

    @Override
    public void mute(boolean mute) {
        muted = mute;
    }

    @Override
    public void startConferencePublish() {
        // Publishing resumes the existing object; with no object the call does nothing.
        if (streamObject != null) {
            streamObject.resume();
        }
    }

    @Override
    public void setPkUidMute(long uid, boolean mute) {
        // Only the current partner's mute is kept; a call for any other uid is ignored.
        if (uid == pkWithUid) {
            pkMuted = mute;
        }
    }

    @Override
    public void setPlayVolume(int volume, long uid) {
        playVolumes.put(uid, volume);
    }

    @Override
    public void enableAudioCallback(boolean enable) {
        audioCallback = enable;
    }

    @Override
    public void setAudioMixListener(Object listener) {
        audioMixListener = listener;
    }

    @Override
    public void setVideoProcessor(VideoProcessor processor) {
        videoProcessor = processor;
    }

    @Override
    public void setTextureProcessor(Object processor) {
        textureProcessor = processor;
    }

    @Override
    public void setVolumeType(int volumeType) {
        this.volumeType = volumeType;
    }

    private boolean conferenceStarted;
    private boolean playerMuted;
    private boolean audioOnly;
    private boolean resumed;
    private String audioMixPath;
    /**
     * Overall playback volume, 100 until setPlayVolume(int) changes it.
     */
    private int playVolume = 100;
    private final java.util.Map<Long, String> remoteStreams = new java.util.HashMap<>();
    private java.util.function.UnaryOperator<String> playUrlConverter;
    private java.util.function.BooleanSupplier networkStatus;
    private java.util.function.BiConsumer<Long, String> tokenRefreshListener;
    private Object videoFrameListener;
    private Object audioFrameListener;
    private Object debugInfoListener;
    private Object conferenceInitListener;
    private Object volumeDetectListener;
    private Object streamStateChangeListener;

    @Override
    public com.ixdevex.pplive.stream.StreamParamsModel getStreamParams() {
        // Null until createStreamObject has kept a config.
        return streamConfig == null ? null : streamConfig.getParams();
    }

    @Override
    public String getSdkSteamName() {
        // Empty while no stream object exists, unlike getSDKName, which answers from the
        // parameters alone.
        return streamObject == null ? "" : getSDKName();
    }

    @Override
    public void setAnchorSeatControl(boolean anchorSeatControl) {
        // The flag is written into the kept config's params model, so it does nothing before
        // createStreamObject.
        if (getStreamParams() != null) {
            getStreamParams().setAnchorSeatControl(anchorSeatControl);
        }
    }

    @Override
    public void startMultiPK(SdkParams sdkParams) {
        pkSdkParams = sdkParams;
    }

    @Override
    public void startAudioMix(String path) {
        audioMixPath = path;
    }

    @Override
    public void setPlayVolume(int volume) {
        playVolume = volume;
    }

    @Override
    public void joinConference(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
        // The parameters are stored either way, but the conference counts as started only if a
        // stream object already exists.
        conferenceStarted = streamObject != null;
    }

    @Override
    public void stopConference() {
        conferenceStarted = false;
        // The user ids go with the conference, while sdkParams stay for a later join.
        conferenceUsers.clear();
    }

    @Override
    public void resetConferenceParams(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    @Override
    public boolean getIsConferenceStarted() {
        return conferenceStarted;
    }

    @Override
    public void setConferenceUsers(java.util.List<com.ixdevex.pplive.stream.conference.StreamInfoModel> users) {
        conferenceUsers.clear();
        if (users != null) {
            for (com.ixdevex.pplive.stream.conference.StreamInfoModel user : users) {
                // The cast keeps the low 32 bits of each uid, so an id above Integer.MAX_VALUE is
                // stored changed; equal ids collapse into one entry.
                conferenceUsers.add((int) user.getUid());
            }
        }
    }

    @Override
    public void playRemoteStream(int uid, String streamId, String url) {
        // The url passes through the converter when one is set. The int uid is widened to the
        // map's long key, and a later call for the same uid replaces the entry.
        remoteStreams.put((long) uid, playUrlConverter == null ? url : playUrlConverter.apply(url));
    }

    @Override
    public void setPlayerMute(boolean mute) {
        playerMuted = mute;
    }

    @Override
    public void audioMode(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    @Override
    public boolean isCdnMode() {
        return cdnMode;
    }

    @Override
    public void onResume() {
        // The flag changes even with no stream object; only an existing object is resumed.
        resumed = true;
        if (streamObject != null) streamObject.resume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the flag is cleared, and only an existing object is paused.
        resumed = false;
        if (streamObject != null) streamObject.pause();
    }

    @Override
    public void openDebugInfo(android.view.ViewGroup container) {
        // The stand-in SDK keeps no debug figures to show.
    }

    @Override
    public void setPlayUrlConvertListener(java.util.function.UnaryOperator<String> converter) {
        playUrlConverter = converter;
    }

    @Override
    public void setNetWorkStatusListener(java.util.function.BooleanSupplier networkStatus) {
        this.networkStatus = networkStatus;
    }

    @Override
    public void setTokenRefreshListener(java.util.function.BiConsumer<Long, String> listener) {
        tokenRefreshListener = listener;
    }

    @Override
    public void setVideoFrameAvailableListener(Object listener) {
        videoFrameListener = listener;
    }

    @Override
    public void setAudioFrameAvailableListener(Object listener) {
        audioFrameListener = listener;
    }

    @Override
    public void setDebugInfoListener(Object listener) {
        debugInfoListener = listener;
    }

    @Override
    public void setConferenceInitListener(Object listener) {
        conferenceInitListener = listener;
    }

    @Override
    public void setVolumeDetectListener(Object listener) {
        volumeDetectListener = listener;
    }

    @Override
    public void setStreamStateChangeListener(Object listener) {
        streamStateChangeListener = listener;
    }
}
