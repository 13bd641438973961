package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to following a permanent room.
 */
public class PermanentRoomFollowResponse extends ResponseBaseModel {
    public long roomId;

    public long getRoomId() {
        return roomId;
    }
}
