package com.ixdevex.uplive.model.db;

/**
 * A prop of the mall: its id, name and picture.
 */
public class PropModel {
    public int propId;
    public String name;
    public String iconUrl;

    public int getPropId() {
        return propId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
