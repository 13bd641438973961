package com.ixdevex.uplive.live.dc.holder.luckypag;

import unnamed.LiveManager;

/** The lucky bag as a viewer sees it. */
public class LiveLuckyPagWatchHolder {
    private final LiveManager manager;

    public LiveLuckyPagWatchHolder(LiveManager manager) {
        this.manager = manager;
    }

    public LiveManager getManager() {
        return manager;
    }
}
