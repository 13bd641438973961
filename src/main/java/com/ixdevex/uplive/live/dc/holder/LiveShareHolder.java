package com.ixdevex.uplive.live.dc.holder;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

import unnamed.BaseHolder2;
import unnamed.LiveActivity;
import unnamed.LiveManager;

/**
 * Shares the room to a channel: the room's manager asks the server for the room's link for it,
 * which the bottom bar's share hands on (DataCenter.handleShareResponse).
 */
public class LiveShareHolder extends BaseHolder2 {
    public LiveShareHolder(LiveManager manager) {
        super(manager);
    }

    public void share(PP_SHARE_CHANNEL channel) {
        ((LiveActivity) manager).shareRoom(channel);
    }
}
