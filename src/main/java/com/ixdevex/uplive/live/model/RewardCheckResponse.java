package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/** The server's answer to a live room request (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class RewardCheckResponse extends ResponseBaseModel {
    public boolean reward;

    public boolean isReward() {
        return reward;
    }
}
