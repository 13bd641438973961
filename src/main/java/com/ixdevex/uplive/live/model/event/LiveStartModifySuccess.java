package com.ixdevex.uplive.live.model.event;

import com.ixdevex.uplive.live.model.RoomInfoModel;

/**
 * Posted when the host changed the room's settings: the room as it is now and its title.
 */
public class LiveStartModifySuccess {
    public RoomInfoModel roomInfoModel;
    public String title;

    public LiveStartModifySuccess(RoomInfoModel roomInfoModel, String title) {
        this.roomInfoModel = roomInfoModel;
        this.title = title;
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }

    public String getTitle() {
        return title;
    }
}
