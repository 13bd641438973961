package com.ixdevex.uplive.live.dc.holder;

import android.content.Context;

/**
 * The half-screen windows over a live room (bottom dialogs): their height, and the room's pause
 * task that must not run while such a window is opening.
 */
public final class HalfScreenWindowHolder {
    /** The share of the screen's height that a half-screen window takes. */
    public static final float HEIGHT_RATIO = 0.6f;
    /** Whether the live room may run its pause task; off while a half-screen window opens. */
    public static volatile boolean showOrWatchRunPause = true;

    private HalfScreenWindowHolder() {
    }

    public static int getHalfScreenWindowHeight(Context context) {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * HEIGHT_RATIO);
    }

    public static void stopRunPause() {
        showOrWatchRunPause = false;
    }

    public static void recoverRunPause() {
        showOrWatchRunPause = true;
    }

    /** The room whose half-screen windows this one sizes. */
    private unnamed.LiveManager manager;

    public HalfScreenWindowHolder(unnamed.LiveManager manager) {
        this.manager = manager;
    }

    /** The height of a half-screen window in this room. */
    public int getWindowHeight() {
        return getHalfScreenWindowHeight(manager.getContext());
    }
}
