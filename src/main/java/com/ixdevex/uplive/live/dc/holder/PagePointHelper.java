/*
 * The constructor reads the adapter's page count once, builds that many dots, colours the pager's
 * current item and then registers a listener that recolours the dots on each page selection. The
 * count is read only here, so select only ever recolours the dots built at that point.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The page dots under a pager: one dot a page, the current page's dot bright. It builds the dots
 * when made and follows the pager's page changes; one page shows no dots.
 */
public class PagePointHelper {
    private final LinearLayout pointer;
    private final Context context;

    public PagePointHelper(ViewPager pager, LinearLayout pointer, Context context) {
        this.pointer = pointer;
        this.context = context;
        // A pager with no adapter counts as zero pages, so the row empties and hides.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        build(count);
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void build(int count) {
        pointer.removeAllViews();
        pointer.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The dot is 6 dp in pixels. For example, density 3 gives an 18 px dot with 9 px side
        // margins, so neighbouring dots sit 18 px apart.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            pointer.addView(dot, lp);
        }
    }

    private void select(int position) {
        for (int i = 0; i < pointer.getChildCount(); i++) {
            // Every pass gives each dot a new oval: white for the selected position and white at
            // alpha 0x66 for the rest. A position outside the dots leaves all of them dim.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
            pointer.getChildAt(i).setBackground(d);
        }
    }
}
