/*
 * Describes one room permission by code, display name and icon resource id, filled either all at
 * once through the three-argument constructor or field by field through setters.
 */
package com.ixdevex.uplive.model.db;

/**
 * A room permission with its name and icon.
 */
public class PermissionConfigInfo {
    /**
     * Public, unlike the other two fields, so it can be set directly as well as through
     * setPermission.
     */
    public String permission;
    private String name;
    /**
     * An Android resource id; it stays 0 when the no-argument constructor is used and no setter
     * runs.
     */
    private int iconResId;

    public PermissionConfigInfo() {
    }

    public PermissionConfigInfo(String permission, String name, int iconResId) {
        this.permission = permission;
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

}
