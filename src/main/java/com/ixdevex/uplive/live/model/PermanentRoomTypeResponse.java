package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The kind of a permanent room and whether the current user follows it.
 */
public class PermanentRoomTypeResponse extends ResponseBaseModel {
    public int roomType;
    public boolean followed;

    public int getRoomType() {
        return roomType;
    }

    public boolean isFollowed() {
        return followed;
    }
}
