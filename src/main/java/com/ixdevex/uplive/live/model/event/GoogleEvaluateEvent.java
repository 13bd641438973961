package com.ixdevex.uplive.live.model.event;

/**
 * Posted to ask the user to rate the app (show true).
 */
public class GoogleEvaluateEvent {
    public boolean show;

    public GoogleEvaluateEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
