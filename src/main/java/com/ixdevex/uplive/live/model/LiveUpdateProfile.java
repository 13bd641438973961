package com.ixdevex.uplive.live.model;

/**
 * Posted to reload the current user's profile in the room.
 */
public class LiveUpdateProfile {
    public LiveUpdateProfile() {
    }
}
