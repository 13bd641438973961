package com.ixdevex.uplive.live.dc.holder.pop.more;

/** The button groups of the room's "more" panel. */
public enum GroupMoreBtn {
    Tool
}
