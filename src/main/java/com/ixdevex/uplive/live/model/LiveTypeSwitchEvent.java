package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus when the host switches the kind of live (1 video, 5 avatar, 6 special face...).
 */
public class LiveTypeSwitchEvent {
    public int liveType;

    public LiveTypeSwitchEvent(int liveType) {
        this.liveType = liveType;
    }
}
