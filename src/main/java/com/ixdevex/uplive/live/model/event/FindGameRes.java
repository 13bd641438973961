package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the resources of a room game have been found (downloaded) or not.
 */
public class FindGameRes {
    public int gameId;
    public boolean found;

    public FindGameRes(int gameId, boolean found) {
        this.gameId = gameId;
        this.found = found;
    }

    public int getGameId() {
        return gameId;
    }

    public boolean isFound() {
        return found;
    }
}
