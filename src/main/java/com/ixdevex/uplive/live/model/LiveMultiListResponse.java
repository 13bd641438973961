package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;

import java.util.ArrayList;
import java.util.List;

/** The users on the multi-user room's seats (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class LiveMultiListResponse extends ResponseBaseModel {
    public List<LiveLianMaiModel> users = new ArrayList<>();

    public List<LiveLianMaiModel> getUsers() {
        return users;
    }
}
