/*
 * Draws page dots for a horizontally scrolling RecyclerView. getPageCount derives the number of
 * pages from the adapter's item count, the grid's span count as rows, and pageColumn.
 * getCurrentPage divides the horizontal scroll offset by the list's width. setRecyclerView
 * registers a scroll listener that invalidates this view, so the dots redraw as the list moves.
 * With fewer than two pages nothing is drawn.
 */
package com.ixdevex.uplive.live.widget.gridpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of dots under a horizontal paged grid: one dot a page (pageColumn columns of the grid's
 * rows), the current page's dot filled. It follows the grid's scrolling.
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int pageColumn = 1;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The listener only invalidates; onDraw then recomputes both the page count and the
        // current page on each scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
    }

    /** The grid's pages: its columns (items over rows, rounded up) over the page's columns. */
    public int getPageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        int rows = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        // Rounded-up division: e.g. 2 rows and 9 items give 5 columns, and with pageColumn 4 the
        // next line gives 2 pages.
        int columns = (recyclerView.getAdapter().getItemCount() + rows - 1) / rows;
        return (columns + pageColumn - 1) / pageColumn;
    }

    public int getCurrentPage() {
        int width = recyclerView == null ? 0 : recyclerView.getWidth();
        // Rounds to the nearest page, so the filled dot moves once the scroll passes half a list
        // width; e.g. width 1000 and offset 1600 give page 2.
        return width == 0 ? 0 : Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = getPageCount();
        if (pages < 2) {
            return;
        }
        // Dots scale with the view's height: the radius is a sixth of it, centres sit four radii
        // apart, and the row is centred. E.g. height 60 and 3 pages give radius 10 and gap 40, so
        // at width 300 the first centre is at (300 − 80) / 2 = 110.
        float radius = getHeight() / 6f;
        float gap = radius * 4;
        float x = (getWidth() - gap * (pages - 1)) / 2f;
        int current = getCurrentPage();
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
