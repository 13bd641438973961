package com.ixdevex.uplive.live.dc;

/** Decides how long a screen's pop-up of a kind waits before it shows (0: at once). */
public interface DialogShowFilter {
    long getShowPopDelayTime(int type);
}
