package com.ixdevex.uplive.live.dc.holder;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The room's info area (host name, room id); the room controller keeps one. */
public class LiveInfoHolder extends BaseHolder2 {
    public LiveInfoHolder(LiveManager manager) {
        super(manager);
    }
}
