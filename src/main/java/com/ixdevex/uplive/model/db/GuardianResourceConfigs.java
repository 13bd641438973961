package com.ixdevex.uplive.model.db;

/**
 * A guard level's name and pictures.
 */
public class GuardianResourceConfigs {
    public int guardLevel;
    public String guardName;
    public String iconUrl;

    public int getGuardLevel() {
        return guardLevel;
    }

    public String getGuardName() {
        return guardName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
