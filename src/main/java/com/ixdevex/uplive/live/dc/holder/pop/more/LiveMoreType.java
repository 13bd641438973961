package com.ixdevex.uplive.live.dc.holder.pop.more;

/** The groups of the room's "more" panel. */
public enum LiveMoreType {
    Game,
    ScreenRecording
}
