package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to a multi-host PK request: its state.
 */
public class MultiPkResponse extends ResponseBaseModel {
    public PkStatus pkStatus;

    public PkStatus getPkStatus() {
        return pkStatus;
    }
}
