/*
 * Maps a label code to its shown name and icon address; the three strings are independent and null
 * until set.
 */
package com.ixdevex.uplive.model.db;

/**
 * A user label (official authentication) with its name and icon.
 */
public class LabelConfigInfo {
    /**
     * The code that identifies the label, kept apart from the display name below.
     */
    private String label;
    private String name;
    private String icon;

    public LabelConfigInfo() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
