package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * Whether the share reward of today was already taken.
 */
public class RewardCheckResponse extends ResponseBaseModel {
    public boolean reward;

    public boolean isReward() {
        return reward;
    }
}
