package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.json.PermanentRoomModel;

/**
 * The answer to changing a permanent room: the room as it is now.
 */
public class PermanentModifyResponse extends ResponseBaseModel {
    public PermanentRoomModel info;

    public PermanentRoomModel getInfo() {
        return info;
    }
}
