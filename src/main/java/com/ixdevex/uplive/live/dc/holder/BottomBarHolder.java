package com.ixdevex.uplive.live.dc.holder;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The room's bottom bar row (the icons under the message list) as one holder of LiveBottomHolder. */
public class BottomBarHolder extends BaseHolder2 {
    public BottomBarHolder(LiveManager manager) {
        super(manager);
    }
}
