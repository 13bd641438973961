package com.ixdevex.uplive.live.dc.holder;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The room's top bar (minimal: only what the marquee lays out against; its owner writes the full one). */
public class LiveTopHolder extends BaseHolder2 {
    public LiveTopHolder(LiveManager manager) {
        super(manager);
    }
}
