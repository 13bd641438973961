package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.proto.room.RoomFiltersConf;

/** Posted when the server's beauty and filter defaults for the room arrive. */
public class LiveFilterConifgEvent {
    public final RoomFiltersConf.Response response;

    public LiveFilterConifgEvent(RoomFiltersConf.Response response) {
        this.response = response;
    }

    public RoomFiltersConf.Response getResponse() {
        return response;
    }
}
