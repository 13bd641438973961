package com.ixdevex.uplive.live.lianmai.model;

/**
 * A user linked to the host's live (lian mai). Minimal version: only what LiveMultiVideoModel
 * builds on; the models part holds the full model.
 */
public class LiveLianMaiModel {
    public LiveLianMaiModel() {
    }
}
