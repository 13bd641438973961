/*
 * Lets LinearLayout measure as usual, then lowers only the measured height to the limit, leaving
 * the width and the children's measures unchanged.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical LinearLayout whose height never goes past a set maximum; what is beyond is cropped. */
public class CropLinearLayout extends LinearLayout {
    /**
     * The default value means no limit.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public CropLinearLayout(Context context) {
        this(context, null);
    }

    public CropLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cap applies whatever the parent's height spec asked for.
        if (getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
