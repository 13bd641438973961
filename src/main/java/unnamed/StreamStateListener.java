package unnamed;

import com.ixdevex.pplive.stream.conference.StreamStateChangeEnum;

/**
 * Told when a linked user's stream changes state: type says which user or seat, then the audio
 * and the video stream's new state.
 */
public interface StreamStateListener {
    void onStreamStateChange(int type, StreamStateChangeEnum audioState, StreamStateChangeEnum videoState);
}
