package com.ixdevex.uplive.live.ui;

/**
 * How the host's live screen starts: whether the room's other views (chat, gifts, top bar) show
 * while the go-live start screen is still up. They show only once the live has started.
 */
public class LiveShowActivityConfig {
    public boolean showOtherView;

    public LiveShowActivityConfig() {
        this(false);
    }

    public LiveShowActivityConfig(boolean showOtherView) {
        this.showOtherView = showOtherView;
    }

    public boolean getShowOtherView() {
        return showOtherView;
    }
}
