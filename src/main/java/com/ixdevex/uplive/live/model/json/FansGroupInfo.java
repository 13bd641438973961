package com.ixdevex.uplive.live.model.json;

/**
 * A user's fan group in a room (JSON): the level and the group's name.
 */
public class FansGroupInfo {
    public int fansLevel;
    public String fansGroupName;

    public int getFansLevel() {
        return fansLevel;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }
}
