package com.ixdevex.uplive.model.event;

/**
 * Posted to show the game settings pop-up of the bottom bar.
 */
public class GameSettingPopShowEvent {
    public boolean show;

    public GameSettingPopShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
