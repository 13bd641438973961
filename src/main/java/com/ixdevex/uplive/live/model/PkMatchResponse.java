package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to asking for a PK match.
 */
public class PkMatchResponse extends ResponseBaseModel {
    public long matchUid;

    public long getMatchUid() {
        return matchUid;
    }
}
