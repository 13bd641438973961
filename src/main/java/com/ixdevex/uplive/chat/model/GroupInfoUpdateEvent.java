/*
 * Event object that carries a non-null GroupInfo together with an int code for what changed,
 * normally one of the UPDATE_GROUP_* constants 100 to 104.
 */
package com.ixdevex.uplive.chat.model;

import androidx.annotation.NonNull;

public class GroupInfoUpdateEvent {

    public static final int UPDATE_GROUP_PERMISSION = 100;
    public static final int UPDATE_GROUP_MEMBER = 101;
    public static final int UPDATE_GROUP_NAME = 102;
    public static final int UPDATE_GROUP_DISMISS = 103;
    public static final int UPDATE_GROUP_USER = 104;

    private final GroupInfo groupInfo;
    /**
     * The one-argument constructor leaves this at 0, which matches none of the constants, until
     * setOperateType is called.
     */
    private int operateType;

    public GroupInfoUpdateEvent(@NonNull GroupInfo groupInfo) {
        this.groupInfo = groupInfo;

    }

    public GroupInfoUpdateEvent(GroupInfo groupInfo,int operateType) {
        this.groupInfo = groupInfo;
        this.operateType = operateType;
    }

    @NonNull
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
