/*
 * Keeps pull-to-refresh from taking horizontal swipes. The start point is recorded on down; once a
 * move passes touch slop more sideways than vertically, interception is refused for the rest of
 * that gesture, so a sideways-scrolling child keeps it. Up or cancel clears the flag, and every
 * other case is left to SwipeRefreshLayout.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The app's pull-to-refresh layout.
 */
public class VSwipRefreshLayout extends SwipeRefreshLayout {
    public VSwipRefreshLayout(Context context) {
        this(context, null);
    }

    public VSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop is the platform's minimum movement, in pixels, before a move
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged sideways, it stays so until the next down.
                if (sideways) {
                    return false;
                }
                float dx = Math.abs(event.getX() - startX);
                float dy = Math.abs(event.getY() - startY);
                // With a slop of 16, dx 30 and dy 10 mark the gesture sideways, while dx 12 stays
                // under the slop and the refresh layout still decides.
                if (dx > touchSlop && dx > dy) {
                    sideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sideways = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
