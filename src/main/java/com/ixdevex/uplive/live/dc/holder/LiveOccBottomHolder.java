package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The seat-queue button of a multi-seat room's bottom bar and its badge: the badge shows while
 * users wait in the queue and the host has not opened it.
 */
public class LiveOccBottomHolder extends BaseHolder2 {
    private View waitListItem;
    private View badge;
    private int waiting;

    public LiveOccBottomHolder(LiveManager manager) {
        super(manager);
    }

    /** The queue button of the bottom bar; its badge is the child tagged "badge". */
    public void setMultiWaitListItemView(View itemView) {
        waitListItem = itemView;
        badge = itemView == null ? null : itemView.findViewWithTag("badge");
        badgeViewVisibility();
    }

    /** The viewer's queue button (in the watch room's bottom bar). */
    public void setMultiWaitListItemWatchView(View itemView) {
        setMultiWaitListItemView(itemView);
    }

    public void setWaitingCount(int count) {
        waiting = count;
        badgeViewVisibility();
    }

    /** Shows or hides the badge from the queue's state. */
    public void badgeViewVisibility() {
        if (badge != null) badge.setVisibility(waiting > 0 ? View.VISIBLE : View.GONE);
        if (waitListItem != null && waiting == 0 && badge == null) waitListItem.setActivated(false);
    }
}
