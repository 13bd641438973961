/*
 * Carries one guard level's data in public fields that callers assign directly, since the class
 * offers getters but no setters or declared constructor.
 */
package com.ixdevex.uplive.model.db;

/**
 * A guard level's name, price in diamonds and pictures.
 */
public class GuardianResourceConfigs {
    public int guardLevel;
    public String guardName;
    public String iconUrl;
    public long price;

    public int getGuardLevel() {
        return guardLevel;
    }

    public String getGuardName() {
        return guardName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getPrice() {
        return price;
    }
}
