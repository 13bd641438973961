package com.ixdevex.uplive.live.dc.holder;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The area where the room's received gifts play; the room controller keeps one. */
public class GiftShowHolder extends BaseHolder2 {
    public GiftShowHolder(LiveManager manager) {
        super(manager);
    }
}
