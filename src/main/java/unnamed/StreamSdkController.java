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
}
