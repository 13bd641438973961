/*
 * Pairs a PK level with its icon string through bean getters and setters; both fields stay null
 * until set.
 */
package com.ixdevex.uplive.model.db;

/**
 * The icon of a PK level.
 */
public class PkResourceModel {
    private Long level;
    private String icon;

    public PkResourceModel() {
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
