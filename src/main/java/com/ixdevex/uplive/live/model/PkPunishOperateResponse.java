package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to turning the PK punishment on or off.
 */
public class PkPunishOperateResponse extends ResponseBaseModel {
    public boolean open;

    public boolean isOpen() {
        return open;
    }
}
