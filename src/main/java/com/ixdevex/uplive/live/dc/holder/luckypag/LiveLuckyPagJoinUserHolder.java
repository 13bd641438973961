package com.ixdevex.uplive.live.dc.holder.luckypag;

import unnamed.LiveManager;

/** The users who joined the room's lucky bag draw. */
public class LiveLuckyPagJoinUserHolder {
    private final LiveManager manager;

    public LiveLuckyPagJoinUserHolder(LiveManager manager) {
        this.manager = manager;
    }

    public LiveManager getManager() {
        return manager;
    }
}
