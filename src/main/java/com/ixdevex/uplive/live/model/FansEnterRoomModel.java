/*
 * Holds who entered the room as a fan-group member, with the fan level and the group name, as a
 * mutable bean. The empty constructor leaves userId and fansLevel at 0 and both strings null until
 * the setters fill them.
 */
package com.ixdevex.uplive.live.model;

/**
 * A fan-group member entering the room: who, the fan level and the group.
 */
public class FansEnterRoomModel {
    private long userId;
    private String userName;
    private int fansLevel;
    private String fansGroupName;

    public FansEnterRoomModel() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public void setFansGroupName(String fansGroupName) {
        this.fansGroupName = fansGroupName;
    }
}
