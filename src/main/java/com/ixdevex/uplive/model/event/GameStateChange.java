package com.ixdevex.uplive.model.event;

/**
 * Posted when the room game's state changes (0 idle, 1 preparing, 2 playing, 3 settling).
 */
public class GameStateChange {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_SETTLE = 3;

    public int state;

    public GameStateChange(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** Whether a game in that state is under way. */
    public static boolean isGamePlaying(int state) {
        return state == STATE_PREPARE || state == STATE_PLAYING;
    }
}
