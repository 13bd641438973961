package com.ixdevex.uplive.live.game.live.dialog;

/** The room's game-selection dialog; the room controller opens it in one of its modes. */
public class SelectGameDialog {
    /** What picking a game does: switch the game room, or switch a video room to a game. */
    public enum SelectGameDialogType {
        SWITCH_ROOM,
        VIDEO_ROOM_SWITCH_ROOM
    }
}
