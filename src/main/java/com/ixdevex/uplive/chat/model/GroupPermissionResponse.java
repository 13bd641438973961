/*
 * Response model for a group permission check, holding a permission flag, a limit and two counts
 * on top of the ResponseBaseModel fields.
 */
package com.ixdevex.uplive.chat.model;

import android.text.TextUtils;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.google.gson.Gson;

public class GroupPermissionResponse extends ResponseBaseModel {
    private int permission;
    private int limit;
    private int glnum;
    private int gnum;

    /**
     * Returns with the fields unchanged for null or empty data. Otherwise Gson parses the JSON
     * into a temporary instance, and all four values are copied from it.
     */
    public void setPermissionModel(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        GroupPermissionResponse ip = new Gson().fromJson(data, GroupPermissionResponse.class);
        permission = ip.getPermission();
        limit = ip.getLimit();
        glnum = ip.getGlnum();
        gnum = ip.getGnum();
    }

    public int getGlnum() {
        return glnum;
    }

    public int getGnum() {
        return gnum;
    }

    public int getLimit() {
        return limit;
    }

    public int getPermission() {
        return permission;
    }


    public String getPermissionString() {
        // Gson serializes this whole object, including the fields inherited from
        // ResponseBaseModel.
        return new Gson().toJson(this);
    }

    public boolean hadPermission() {
        // Only the value 1 counts as permitted; 0 or any other value gives false.
        return permission == 1;
    }

    public void setGlnum(int glnum) {
        this.glnum = glnum;
    }

    public void setGnum(int gnum) {
        this.gnum = gnum;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
