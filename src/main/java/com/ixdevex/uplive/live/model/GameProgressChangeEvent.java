package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus while a room game's package downloads, with its progress.
 */
public class GameProgressChangeEvent {
    public GameModuleInfoModel gameModuleInfoModel;

    public GameProgressChangeEvent(GameModuleInfoModel gameModuleInfoModel) {
        this.gameModuleInfoModel = gameModuleInfoModel;
    }

    public GameModuleInfoModel getGameModuleInfoModel() {
        return gameModuleInfoModel;
    }
}
