package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The loudspeaker setup: the gift a loudspeaker message costs.
 */
public class LoudSpeakConfigResponse extends ResponseBaseModel {
    public GiftModel gift;

    public GiftModel getGift() {
        return gift;
    }
}
