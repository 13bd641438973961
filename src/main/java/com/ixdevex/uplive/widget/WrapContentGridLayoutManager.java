package com.ixdevex.uplive.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout manager that can be kept from scrolling vertically (grids laid inside a pager
 * page), and that swallows the stale-index error RecyclerView throws when its data changes
 * during a layout.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    private boolean canScrollVertically = true;

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager setCanScrollVertically(Boolean canScroll) {
        canScrollVertically = canScroll == null || canScroll;
        return this;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed under the layout; the next layout pass shows the new data
        }
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
