package com.ixdevex.uplive.live.dc.holder;

/** The room's message holder as the room controller resets it: its balloon views, and clearing it for the next room. */
public interface LiveMsgHolder {
    Object getBalloonHolder();

    void reset();
}
