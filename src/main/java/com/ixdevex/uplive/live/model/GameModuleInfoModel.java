package com.ixdevex.uplive.live.model;

/**
 * A room game's module: its index and how far its package has downloaded (0 to 100).
 */
public class GameModuleInfoModel {
    public String gameIndex;
    public int progress;

    public GameModuleInfoModel(String gameIndex, int progress) {
        this.gameIndex = gameIndex;
        this.progress = progress;
    }

    public String getGameIndex() {
        return gameIndex;
    }

    public int getProgress() {
        return progress;
    }
}
