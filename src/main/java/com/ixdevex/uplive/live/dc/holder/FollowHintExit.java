package com.ixdevex.uplive.live.dc.holder;

import unnamed.LiveManager;

/**
 * Decides whether leaving the room should first suggest following the host: only when the viewer
 * neither follows the host nor has bought a gift here, and only once a room.
 */
public class FollowHintExit {
    private final LiveManager manager;
    private boolean hasAttention;
    private boolean hasBuyGift;
    private boolean hinted;

    public FollowHintExit(LiveManager manager) {
        this.manager = manager;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public void setHasBuyGift(boolean hasBuyGift) {
        this.hasBuyGift = hasBuyGift;
    }

    /** Whether to show the follow hint on exit now; true once, after that false. */
    public boolean shouldHintOnExit() {
        if (hinted || hasAttention || hasBuyGift || manager.getContext() == null) return false;
        hinted = true;
        return true;
    }
}
