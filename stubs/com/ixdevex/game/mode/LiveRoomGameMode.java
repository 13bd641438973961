// Stands in for the maker's room game engine (com.ixdevex.game), which no registry serves: the
// game mode a multi-guest room plays in. Minimal version; the holders helper's version replaces it
// at the merge.
package com.ixdevex.game.mode;

public class LiveRoomGameMode {
    private final int roomType;

    public LiveRoomGameMode(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomType() {
        return roomType;
    }
}
