package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to turning the room's broadcast (notice to followers) on or off.
 */
public class BroadCastSetResponse extends ResponseBaseModel {
    public boolean open;

    public boolean isOpen() {
        return open;
    }
}
