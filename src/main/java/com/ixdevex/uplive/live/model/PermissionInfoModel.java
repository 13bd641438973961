package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.db.PermissionConfigInfo;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;

/**
 * A room permission the viewer can use on a user of the user card: one the server grants (with
 * its duration and the uses left today) or one the card adds itself (report, block, mic link...),
 * with its name and icon once its configuration is found.
 */
public class PermissionInfoModel {
    public String permission;
    private PermissionConfigInfo permissionConfigInfo;
    private boolean localpermission;
    private boolean available = true;
    private long keepTime;
    private int leftover = -1;

    public PermissionInfoModel(String permission, PermissionConfigInfo permissionConfigInfo, boolean localpermission) {
        this.permission = permission;
        this.permissionConfigInfo = permissionConfigInfo;
        this.localpermission = localpermission;
    }

    /** A permission the server grants the viewer on the user. */
    public PermissionInfoModel(ProfileInfoOuterClass.PermissionInfo info) {
        this(info.getPermission(), null, false);
        this.available = info.getAvailable();
        this.keepTime = info.getKeepTime();
        this.leftover = info.getLeftover();
    }

    public String getPermission() {
        return permission;
    }

    public PermissionConfigInfo getPermissionConfigInfo() {
        return permissionConfigInfo;
    }

    public void setPermissionConfigInfo(PermissionConfigInfo permissionConfigInfo) {
        this.permissionConfigInfo = permissionConfigInfo;
    }

    public boolean isLocalpermission() {
        return localpermission;
    }

    public boolean isAvailable() {
        return available;
    }

    /** Seconds the permission's effect lasts. */
    public long getKeepTime() {
        return keepTime;
    }

    /** Uses left today; -1 when not counted. */
    public int getLeftover() {
        return leftover;
    }

    @Override
    public String toString() {
        return "PermissionInfoModel{" + permission + ", available=" + available + ", leftover=" + leftover + "}";
    }
}
