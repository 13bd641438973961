/*
 * Lists the users waiting for a seat as LiveLianMaiModel entries; the list starts empty, so an
 * answer without waiters reads as empty.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The users waiting for a seat.
 */
public class MultiWaitListResponse extends ResponseBaseModel {
    public List<LiveLianMaiModel> models = new ArrayList<>();

    public List<LiveLianMaiModel> getModels() {
        return models;
    }
}
