package com.ixdevex.uplive.live.model.event;

/**
 * Posted to clear the room's user list (on leaving the room).
 */
public class LiveClearChatRoomUserEvent {
    public LiveClearChatRoomUserEvent() {
    }
}
