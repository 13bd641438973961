package com.ixdevex.uplive.record.widget;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a gallery row so one item rests at the centre, and moves at most one item a fling so the
 * cover strip steps through the frames one by one.
 */
public class GallaryLinearSnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        android.view.View centre = findSnapView(layoutManager);
        if (target == RecyclerView.NO_POSITION || centre == null) {
            return target;
        }
        int current = layoutManager.getPosition(centre);
        return Math.max(current - 1, Math.min(current + 1, target));
    }
}
