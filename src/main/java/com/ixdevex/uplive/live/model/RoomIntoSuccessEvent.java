/*
 * Holds the entered room's model; the constructor stores it as given, and the getter returns that
 * same field.
 */
package com.ixdevex.uplive.live.model;

/**
 * Posted once the room was entered.
 */
public class RoomIntoSuccessEvent {
    public RoomInfoModel roomInfoModel;

    public RoomIntoSuccessEvent(RoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }
}
