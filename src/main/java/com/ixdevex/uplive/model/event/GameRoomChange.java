/*
 * Event object carrying a room's new game mode and that room's id as a string; both are public
 * fields set by the constructor and also exposed through getters.
 */
package com.ixdevex.uplive.model.event;

import com.ixdevex.game.mode.LiveRoomGameMode;

/**
 * Posted when the game mode of a room changes.
 */
public class GameRoomChange {
    public LiveRoomGameMode roomGameMode;
    public String roomId;

    public GameRoomChange(LiveRoomGameMode roomGameMode, String roomId) {
        this.roomGameMode = roomGameMode;
        this.roomId = roomId;
    }

    public LiveRoomGameMode getRoomGameMode() {
        return roomGameMode;
    }

    public String getRoomId() {
        return roomId;
    }
}
