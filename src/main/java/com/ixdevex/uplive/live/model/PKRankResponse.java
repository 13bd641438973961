package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The PK contribution rank: the users who helped the host most, by uid.
 */
public class PKRankResponse extends ResponseBaseModel {
    public List<Long> uids = new ArrayList<>();

    public List<Long> getUids() {
        return uids;
    }
}
