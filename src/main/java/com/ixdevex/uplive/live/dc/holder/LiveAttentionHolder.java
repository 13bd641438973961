package com.ixdevex.uplive.live.dc.holder;

import unnamed.LiveManager;

/** The live room's attention area. */
public class LiveAttentionHolder extends AttentionHolder {
    public LiveAttentionHolder(LiveManager manager) {
        super(manager);
    }
}
