package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the current user left the room's conference.
 */
public class UserStopConferenceEvent {
    public UserStopConferenceEvent() {
    }
}
