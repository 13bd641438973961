package com.ixdevex.uplive.live.avatar.model;

/**
 * Posted on the event bus when the avatar permissions came back: whether the avatar can be loaded and shown.
 */
public class LoadAvatarShowEvent {
    public boolean hasPermission;

    public LoadAvatarShowEvent(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
