package com.ixdevex.uplive.live.model.json;

/**
 * A host's PK level after a PK (JSON): the old and new level with their pictures, the stars held
 * before and after, and each level's most stars (below 0: a level without a star cap, counted
 * in a number). changeFlag 0 is an upgrade, otherwise a downgrade (when the level changed).
 */
public class PKLevelChange {
    public int changeFlag;
    public int oldLevel;
    public int newLevel;
    public String oldLevelPic;
    public String newLevelPic;
    public int oldStar;
    public int newStar;
    public int oldMaxStar;
    public int newMaxStar;

    public int getChangeFlag() { return changeFlag; }

    public int getOldLevel() { return oldLevel; }

    public int getNewLevel() { return newLevel; }

    public String getOldLevelPic() { return oldLevelPic; }

    public String getNewLevelPic() { return newLevelPic; }

    public int getOldStar() { return oldStar; }

    public int getNewStar() { return newStar; }

    public int getOldMaxStar() { return oldMaxStar; }

    public int getNewMaxStar() { return newMaxStar; }
}
