package com.ixdevex.uplive.live.model;

/**
 * Posted to show or hide the room's bottom bar (a View visibility).
 */
public class LiveBottomVisibleEvent {
    public int visiblity;

    public LiveBottomVisibleEvent(int visiblity) {
        this.visiblity = visiblity;
    }

    public int getVisiblity() {
        return visiblity;
    }
}
