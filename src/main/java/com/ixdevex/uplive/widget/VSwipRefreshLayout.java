package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh layout.
 */
public class VSwipRefreshLayout extends SwipeRefreshLayout {
    public VSwipRefreshLayout(Context context) {
        super(context);
    }

    public VSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
