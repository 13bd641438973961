package com.ixdevex.uplive.live.model;

/**
 * Posted when the current user starts or stops watching the room's conference.
 */
public class UserWatchConferenceEvent {
    public boolean conferencing;

    public UserWatchConferenceEvent(boolean conferencing) {
        this.conferencing = conferencing;
    }

    public boolean isConferencing() {
        return conferencing;
    }
}
