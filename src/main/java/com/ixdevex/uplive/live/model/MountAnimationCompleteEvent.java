package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus when a mount's entrance animation has finished playing in the room.
 */
public class MountAnimationCompleteEvent {
    public long uid;

    public MountAnimationCompleteEvent() {
    }

    public MountAnimationCompleteEvent(long uid) {
        this.uid = uid;
    }
}
