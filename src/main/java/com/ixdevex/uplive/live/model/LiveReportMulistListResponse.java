package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The guests of a multi-guest room a user can report.
 */
public class LiveReportMulistListResponse extends ResponseBaseModel {
    public List<Long> uids = new ArrayList<>();

    public List<Long> getUids() {
        return uids;
    }
}
