package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The treasure box entry of the room (tagged "treasure" in the room's view). */
public class LiveTreasureHolder extends BaseHolder2 {
    private View entry;

    public LiveTreasureHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        entry = root == null ? null : root.findViewWithTag("treasure");
    }

    public void showOrHide(boolean show) {
        if (entry != null) entry.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void release() {
        showOrHide(false);
        entry = null;
    }
}
