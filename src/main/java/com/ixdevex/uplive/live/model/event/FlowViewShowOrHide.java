package com.ixdevex.uplive.live.model.event;

/**
 * Posted to show or hide the room's stream-statistics view.
 */
public class FlowViewShowOrHide {
    private boolean show;

    public FlowViewShowOrHide(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
