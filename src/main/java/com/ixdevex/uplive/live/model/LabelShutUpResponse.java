package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to a shut-up appeal: when the next appeal may be made.
 */
public class LabelShutUpResponse extends ResponseBaseModel {
    public long nextTime;

    public long getNextTime() {
        return nextTime;
    }
}
