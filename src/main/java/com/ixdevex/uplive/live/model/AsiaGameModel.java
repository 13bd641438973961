package com.ixdevex.uplive.live.model;

/**
 * A game of the room's game list: its id, name, icon and the page that plays it.
 */
public class AsiaGameModel {
    public long gameId;
    public String name;
    public String icon;
    public String gameUrl;

    public long getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
