package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to a turntable invitation: the diamonds left.
 */
public class TurnTableResponse extends ResponseBaseModel {
    public long diamond;

    public long getDiamond() {
        return diamond;
    }
}
