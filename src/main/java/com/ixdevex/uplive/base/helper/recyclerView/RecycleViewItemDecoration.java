/*
 * Sizes and paints list dividers. getItemOffsets reserves the space, and onDraw fills that same
 * space with the paint's colour. Both must branch the same way, or lines end up drawn over content
 * or gaps are left blank. Set the colour, mode and width before the list lays out.
 */
package com.ixdevex.uplive.base.helper.recyclerView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of strokeWidth pixels in one colour between the items of a list: below each item but
 * the last in divide mode 0 (vertical lists), to the end of each item but the last in mode 1; in
 * mode 3 (grids) around each cell, half the width on each side.
 */
public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {
    public static final int MODE_VERTICAL = 0;
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_GRID = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int divideMode = MODE_VERTICAL;
    private int strokeWidth = 1;

    public void setColorDrawable(int color) {
        paint.setColor(color);
    }

    public int getDivideMode() {
        return divideMode;
    }

    public void setDivideMode(int divideMode) {
        this.divideMode = divideMode;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * With no adapter, every item counts as last and gets neither a gap nor a line.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (divideMode == MODE_GRID) {
            // Integer division, so a strokeWidth of 1 gives half 0 and no grid lines. A width of 5
            // gives half 2, which makes a 4-pixel line between neighbouring cells, since each cell
            // gives its own half.
            int half = strokeWidth / 2;
            outRect.set(half, half, half, half);
        } else if (isLast(view, parent)) {
            // The last item gets no trailing gap, so the list ends flush.
            outRect.set(0, 0, 0, 0);
        } else if (divideMode == MODE_VERTICAL) {
            outRect.set(0, 0, 0, strokeWidth);
        } else {
            // Any mode other than 0 and 3 falls here and is treated as horizontal.
            outRect.set(0, 0, strokeWidth, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (divideMode == MODE_GRID) {
                int half = strokeWidth / 2;
                // The four rectangles fill the half-width band reserved around the cell: top,
                // bottom, left and right. The top and bottom strips reach past the corners.
                c.drawRect(child.getLeft() - half, child.getTop() - half, child.getRight() + half, child.getTop(), paint);
                c.drawRect(child.getLeft() - half, child.getBottom(), child.getRight() + half, child.getBottom() + half, paint);
                c.drawRect(child.getLeft() - half, child.getTop(), child.getLeft(), child.getBottom(), paint);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + half, child.getBottom(), paint);
                continue;
            }
            // The last item gets no line, matching its zero offset.
            if (isLast(child, parent)) {
                continue;
            }
            if (divideMode == MODE_VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + strokeWidth, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + strokeWidth, child.getBottom(), paint);
            }
        }
    }
}
