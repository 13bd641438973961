package com.ixdevex.uplive.model.db;

/**
 * A game that can be played in a live room. Minimal version: what the More panel's game grid
 * shows; the models part holds the full stored model.
 */
public class LiveGameModel {
    public String gameIndex;
    public String gameName;
    public String gameIcon;

    public String getGameIndex() {
        return gameIndex;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }
}
