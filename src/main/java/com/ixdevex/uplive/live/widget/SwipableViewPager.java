/*
 * Lets a ViewPager's touch paging be switched off. While swipable is false, both touch hooks
 * return false without passing the event on to ViewPager, so drags neither scroll pages nor get
 * taken from children. Paging through setCurrentItem is unaffected.
 */
package com.ixdevex.uplive.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A view pager whose swiping can be turned off (then it changes pages only when told to). */
public class SwipableViewPager extends ViewPager {
    private boolean swipable = true;

    public SwipableViewPager(Context context) {
        super(context);
    }

    public SwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipable(boolean swipable) {
        this.swipable = swipable;
    }

    public boolean isSwipable() {
        return swipable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so super is not called at all while swiping is off and the pager builds
        // no drag state from those events.
        return swipable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipable && super.onTouchEvent(ev);
    }
}
