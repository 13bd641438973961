package com.ixdevex.uplive.live.dc.holder;

import com.ixdevex.uplive.live.model.LiveMsgModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The room's red packets: each red packet message waits in order to be opened; a best-luck one goes first. */
public class RedPackHolder extends BaseHolder2 {
    public final List<LiveMsgModel> redPacks = new ArrayList<>();

    public RedPackHolder(LiveManager manager) {
        super(manager);
    }

    public void handleRedPackMsg(LiveMsgModel msg, boolean isBestLucky) {
        if (msg == null) {
            return;
        }
        if (isBestLucky) {
            redPacks.add(0, msg);
        } else {
            redPacks.add(msg);
        }
    }
}
