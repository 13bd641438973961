package com.ixdevex.uplive.model.db;

/**
 * The entrance text of a user level.
 */
public class RoomEnterTextByLevel {
    public int level;
    public String value;

    public int getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }
}
