package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The state of a live room that an enter request answers with.
 */
public class RoomStatusResponse extends ResponseBaseModel {
    public long roomId;
    public int status;
}
