/*
 * Snaps a horizontally scrolling RecyclerView to pages of rowCount × columnCount items.
 * findSnapView picks the attached child that starts a page (its position a multiple of the page
 * size) and is nearest the start edge. calculateDistanceToFinalSnap gives the horizontal distance
 * that aligns it with that edge. findTargetSnapPosition turns a fling into the first position of
 * the next page or of the current one. The horizontal OrientationHelper is cached and rebuilt
 * whenever the layout manager changes.
 */
package com.ixdevex.uplive.live.widget.gridpager;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal grid to whole pages of rows × columns cells: a fling moves one page, a
 * drag settles on the page whose start is nearest.
 */
public class GridPagerSnapHelper extends SnapHelper {
    private int rowCount = 1;
    private int columnCount = 1;
    private OrientationHelper helper;

    public GridPagerSnapHelper setRowCount(int rowCount) {
        // Counts below 1 become 1, so pageSize() is never zero for the % and / that use it.
        this.rowCount = Math.max(1, rowCount);
        return this;
    }

    public GridPagerSnapHelper setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    private int pageSize() {
        return rowCount * columnCount;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper h = helper(layoutManager);
        // Positive when the view starts to the right of the padded start edge, so scrolling by it
        // brings the view onto that edge; the vertical part is always 0.
        return new int[]{h.getDecoratedStart(targetView) - h.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper h = helper(layoutManager);
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (layoutManager.getPosition(child) % pageSize() != 0) {
                continue;
            }
            int distance = Math.abs(h.getDecoratedStart(child) - h.getStartAfterPadding());
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (layoutManager.getChildCount() == 0 || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // The first attached child stands for the current page: e.g. page size 8 and a child at
        // position 13 give page 1.
        int page = layoutManager.getPosition(layoutManager.getChildAt(0)) / pageSize();
        int lastPage = (layoutManager.getItemCount() - 1) / pageSize();
        // A positive velocity moves one page on, clamped to the last page (e.g. 20 items with page
        // size 8 give lastPage 2). Zero or negative velocity snaps to the first child's page, the
        // one partly past the start edge.
        int target = velocityX > 0 ? Math.min(page + 1, lastPage) : page;
        return target * pageSize();
    }
}
