package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that remembers its window's visibility, so that a list card can skip its
 * scroll effects while its window is not shown (GONE until attached to a window).
 */
public class UpConstrainsLayout extends ConstraintLayout {
    private int windowVisibilityStatus = View.GONE;

    public UpConstrainsLayout(Context context) {
        super(context);
    }

    public UpConstrainsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisibilityStatus = visibility;
    }

    public int getWindowVisibilityStatus() {
        return windowVisibilityStatus;
    }
}
