package com.ixdevex.uplive.live.dc.holder;

import android.widget.Toast;

import com.ixdevex.uplive.R;

import unnamed.LiveManager;

/**
 * The gesture hints of the watch room: "swipe up for the next room" once, unless the viewer has
 * swiped, and the tap/double-tap hint once a session.
 */
public class LiveGestureHintHolder {
    private static boolean hasScroll;
    private static boolean liveHintShown;

    private final LiveManager manager;

    public LiveGestureHintHolder(LiveManager manager) {
        this.manager = manager;
    }

    /** Shows the swipe hint once, when the viewer has never swiped; true when it showed. */
    public boolean showScrollHint() {
        if (hasScroll || manager.getContext() == null) return false;
        hasScroll = true;
        Toast.makeText(manager.getContext(), R.string.live_gesture_scroll_hint, Toast.LENGTH_SHORT).show();
        return true;
    }

    public void setHasScroll() {
        hasScroll = true;
    }

    /** Shows the tap and double-tap hint, once a session. */
    public void gestureLiveHint() {
        if (liveHintShown || manager.getContext() == null) return;
        liveHintShown = true;
        Toast.makeText(manager.getContext(), R.string.live_gesture_tap_hint, Toast.LENGTH_SHORT).show();
    }
}
