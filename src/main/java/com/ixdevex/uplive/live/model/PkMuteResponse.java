package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to muting the PK opponent.
 */
public class PkMuteResponse extends ResponseBaseModel {
    public boolean mute;

    public boolean isMute() {
        return mute;
    }
}
