package com.ixdevex.uplive.live.model.json;

import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;

/**
 * Posted on the event bus when the host's live was created: the room it opened and the
 * parameters to push the stream with.
 */
public class ShowParams {
    public RoomInfoModel roomInfoModel;
    public StreamParamsModel streamParamsModel;

    public ShowParams(RoomInfoModel roomInfoModel, StreamParamsModel streamParamsModel) {
        this.roomInfoModel = roomInfoModel;
        this.streamParamsModel = streamParamsModel;
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }

    public StreamParamsModel getStreamParamsModel() {
        return streamParamsModel;
    }
}
