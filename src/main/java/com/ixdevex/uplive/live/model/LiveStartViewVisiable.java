package com.ixdevex.uplive.live.model;

/** Posted to show (true) or hide the go-live start page's views while a panel covers them. */
public class LiveStartViewVisiable {
    public final boolean visible;

    public LiveStartViewVisiable(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
