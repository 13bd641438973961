package com.ixdevex.uplive.live.model;

/**
 * Posted when the gift panel shows or hides.
 */
public class GiftPopShowOrHide {
    private boolean showing;

    public GiftPopShowOrHide(boolean showing) {
        this.showing = showing;
    }

    public boolean getShowing() {
        return showing;
    }
}
