package com.ixdevex.uplive.live.dc.holder.luckypag;

import unnamed.LiveManager;

/** The lucky bag's entry on the room's screen. */
public class LiveLuckyPagShowHolder {
    private final LiveManager manager;

    public LiveLuckyPagShowHolder(LiveManager manager) {
        this.manager = manager;
    }

    public LiveManager getManager() {
        return manager;
    }
}
