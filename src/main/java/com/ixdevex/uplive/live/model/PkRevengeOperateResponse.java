package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to accepting or refusing a revenge PK.
 */
public class PkRevengeOperateResponse extends ResponseBaseModel {
    public boolean accept;

    public boolean isAccept() {
        return accept;
    }
}
