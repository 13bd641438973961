package com.ixdevex.uplive.live.widget.keybroadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that reads the soft keyboard from its own height changes: shrinking by more than the
 * limit height means the keyboard opened, growing back means it closed.
 */
public class ResizeLayout extends RelativeLayout {
    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftChanegHeight(int height);

        void OnSoftClose(int height);
    }

    private OnResizeListener listener;
    private int limitHeight = 100;
    private boolean softShowing;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    /** Lays the layout out again (after its children changed). */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0) return;
        int delta = oldh - h;
        if (delta > limitHeight) {
            softShowing = true;
            listener.OnSoftPop(delta);
        } else if (-delta > limitHeight && softShowing) {
            softShowing = false;
            listener.OnSoftClose(-delta);
        } else if (softShowing && delta != 0) {
            listener.OnSoftChanegHeight(delta);
        }
    }
}
