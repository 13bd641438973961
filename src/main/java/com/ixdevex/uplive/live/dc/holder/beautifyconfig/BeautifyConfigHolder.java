package com.ixdevex.uplive.live.dc.holder.beautifyconfig;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The host's beauty panel holder in the bottom bar (the panel itself is BeautifyConfig). */
public class BeautifyConfigHolder extends BaseHolder2 {
    public BeautifyConfigHolder(LiveManager manager) {
        super(manager);
    }
}
