/*
 * Carries a room id and the room's model to whoever shows the host's start screen. The id is
 * stored apart from the model, so a handler has it even when roomInfoModel is null.
 */
package com.ixdevex.uplive.live.model.json;

import com.ixdevex.uplive.live.model.RoomInfoModel;

/**
 * Posted to show the host's start screen for a room.
 */
public class ShowStartFragment {
    public long roomId;
    public RoomInfoModel roomInfoModel;

    public ShowStartFragment(long roomId, RoomInfoModel roomInfoModel) {
        this.roomId = roomId;
        this.roomInfoModel = roomInfoModel;
    }

    public long getRoomId() {
        return roomId;
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }
}
