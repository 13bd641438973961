package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.live.model.json.LiveStackCakeModel;
import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to a room-info request: the room (response), whether the amateur-gift banner
 * shows, and the stacked-cake activity of the room.
 */
public class RoomInfoResponse extends ResponseBaseModel {
    public long roomId;
    public boolean showAmateurGift;
    public RoomInfoModel response;
    public LiveStackCakeModel stackCakeModel;

    public long getRoomId() {
        return roomId;
    }

    public boolean isShowAmateurGift() {
        return showAmateurGift;
    }

    public RoomInfoModel getResponse() {
        return response;
    }

    public LiveStackCakeModel getStackCakeModel() {
        return stackCakeModel;
    }
}
