package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to leaving a permanent room's followers.
 */
public class PermanentRoomFollowCancelResponse extends ResponseBaseModel {
    public long roomId;

    public long getRoomId() {
        return roomId;
    }
}
