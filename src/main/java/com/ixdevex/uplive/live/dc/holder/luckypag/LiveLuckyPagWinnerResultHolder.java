package com.ixdevex.uplive.live.dc.holder.luckypag;

import unnamed.LiveManager;

/** The result of a lucky bag draw for its winners; the type says which draw result it shows (4097: the viewer's own). */
public class LiveLuckyPagWinnerResultHolder {
    public static final int TYPE_SELF = 4097;

    private final LiveManager manager;
    private int type;

    public LiveLuckyPagWinnerResultHolder(LiveManager manager) {
        this.manager = manager;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelfResult() {
        return type == TYPE_SELF && manager != null;
    }
}
