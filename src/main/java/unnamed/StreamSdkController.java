package unnamed;

import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.pplive.stream.conference.SdkParams;

/**
 * Part of the stream SDK manager's contract (IStreamSdkManagerInterface joins them); the room's
 * core adds the calls it makes.
 */
public interface StreamSdkController {
    /** Starts a PK link to the other host's stream. */
    void startPK(SdkParams sdkParams, long pkWithUid);

    /** Points the running PK link at new stream parameters. */
    void updatePK(SdkParams sdkParams, long pkWithUid);

    void stopPK();

    /** Mutes or unmutes the local microphone. */
    void mute(boolean mute);

    /** Starts publishing the local stream into the conference. */
    void startConferencePublish();

    /** Mutes or unmutes the PK opponent's audio. */
    void setPkUidMute(long uid, boolean mute);

    /** The playback volume (0-100) of a remote user's stream. */
    void setPlayVolume(int volume, long uid);

    /** Whether the SDK hands the mixed audio frames to the room (for recognition, say). */
    void enableAudioCallback(boolean enable);

    /** The listener for mixed audio frames; null removes it. */
    void setAudioMixListener(Object listener);

    void setVideoProcessor(VideoProcessor processor);

    /** The texture processor applied to camera frames; null removes it. */
    void setTextureProcessor(Object processor);

    /** The stream object's parameters (as the stream config gave them); null before one exists. */
    com.ixdevex.pplive.stream.StreamParamsModel getStreamParams();

    /** The name of the SDK the stream object runs on (for the room's debug lines). */
    String getSdkSteamName();

    /** Lets the host control the guests' seats of a multi-guest stream. */
    void setAnchorSeatControl(boolean anchorSeatControl);

    /** Starts a multi-host PK on the given parameters. */
    void startMultiPK(SdkParams sdkParams);

    /** Plays a sound file into the stream. */
    void startAudioMix(String path);

    /** The playback volume (0-100) of every remote stream. */
    void setPlayVolume(int volume);

    void joinConference(SdkParams sdkParams);

    void stopConference();

    /** The conference's parameters are replaced (the next join uses them). */
    void resetConferenceParams(SdkParams sdkParams);

    boolean getIsConferenceStarted();

    /** The conference's users as the room's seats list them. */
    void setConferenceUsers(java.util.List<com.ixdevex.pplive.stream.conference.StreamInfoModel> users);

    /** Plays a remote user's stream (uid) from its url. */
    void playRemoteStream(int uid, String streamId, String url);

    void setPlayerMute(boolean mute);

    /** Audio only (true) or audio and video. */
    void audioMode(boolean audioOnly);

    boolean isCdnMode();

    void onResume();

    void onPause();

    /** Shows the SDK's debug figures in the given view. */
    void openDebugInfo(android.view.ViewGroup container);

    /** Turns a play url into the one to play (a CDN's signed address, say). */
    void setPlayUrlConvertListener(java.util.function.UnaryOperator<String> converter);

    /** Tells the SDK whether the network is usable. */
    void setNetWorkStatusListener(java.util.function.BooleanSupplier networkStatus);

    /** Hears the stream token's refresh: two values the SDK reports with it. */
    void setTokenRefreshListener(java.util.function.BiConsumer<Long, String> listener);

    // The listeners of the stream object's frames and states (the room's controller or its media state).
    void setVideoFrameAvailableListener(Object listener);

    void setAudioFrameAvailableListener(Object listener);

    void setDebugInfoListener(Object listener);

    void setConferenceInitListener(Object listener);

    void setVolumeDetectListener(Object listener);

    void setStreamStateChangeListener(Object listener);
}
