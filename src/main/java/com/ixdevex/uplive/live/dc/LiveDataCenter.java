package com.ixdevex.uplive.live.dc;

/** A room controller that plays the room as audio only when the user turns the video off. */
public interface LiveDataCenter {
    /** The room went into (true) or out of (false) audio-only mode. */
    void onAudioModeEvent(boolean audioMode);

    /** The room's state that the room's cards read (the official room's host on stage). */
    LiveRoomState getRoomState();
}
