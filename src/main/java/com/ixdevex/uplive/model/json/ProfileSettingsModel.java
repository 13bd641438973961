package com.ixdevex.uplive.model.json;

/**
 * The user's settings, kept by the backend as one JSON text in the profile. A switch left null was
 * never set.
 */
public class ProfileSettingsModel {
    /** Interaction messages are received: 1 on, 0 off. */
    public Integer interactMsgChat;
}
