package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to joining the multi-guest turntable: the diamonds left.
 */
public class MultiTurntableJoinResponse extends ResponseBaseModel {
    public long diamond;

    public long getDiamond() {
        return diamond;
    }
}
