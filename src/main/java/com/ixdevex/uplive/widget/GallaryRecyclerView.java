/*
 * Tracks which adapter position sits closest to the horizontal center of the list and tells a
 * listener when it changes. Every scroll and every layout pass calls calculatePosition. That
 * method does nothing without a listener. Otherwise it asks findCenter for the nearest child and
 * fires onChange only when that position differs from the last one reported.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger3;

public class GallaryRecyclerView extends RecyclerView {
    private OnItemScrollChangeListener mItemScrollChangeListener;
    /**
     * Holds the last reported center position. It starts at 0, so a first center of 0 is never
     * reported.
     */
    private int mMiddlePosition;


    public GallaryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                calculatePosition();
            }
        });
    }

    private void calculatePosition(){
        if (mItemScrollChangeListener!=null) {
            int center=findCenter();
            if (mMiddlePosition!=center){
                mMiddlePosition=center;

                Logger3.logDebug("Gallary", String.format("position %d",center));
                mItemScrollChangeListener.onChange(mMiddlePosition);
            }
        }
    }

    /**
     * 找到离中心点最近的子View的位置
     **/
    private int findCenter() {
        int position = 0;
        int min = Integer.MAX_VALUE;

        int childCount = getLayoutManager().getChildCount();
        LayoutManager layoutManager = getLayoutManager();
        // An empty list reports position 0.
        if (childCount == 0) {
            return 0;
        }
        //找到recycleView的中心位置X，X实际上指的是它到recycleView左边的距离
        int recyclerCenterX;
        // With clipToPadding the center is measured inside the padding: width 1000, paddingLeft
        // 100 and paddingRight 0 give 100 + 900/2 = 550. Without it the center is 1000/2 = 500.
        if (layoutManager.getClipToPadding()) {//是否包含padding来裁减
           recyclerCenterX = layoutManager.getPaddingLeft() + ((layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight()) / 2);
        } else {
            recyclerCenterX =layoutManager.getWidth() / 2;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            //view的中心位置X,同理它代表view中心点到recycleView左边的距离
            int childCenterX = child.getLeft() + (child.getWidth() / 2);
            //view中心点离recycleView中心点的距离
            int childDis = Math.abs(childCenterX - recyclerCenterX);
            // The strict less-than keeps the earlier child when two children are equally close.
            if (childDis < min) {
                min = childDis;
                position = layoutManager.getPosition(child);
            }
        }
        return position;

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-checks after every layout pass, so a data change or resize that puts a new item in
        // the center is reported without any scroll.
        calculatePosition();
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.mItemScrollChangeListener=listener;
    }

    public interface OnItemScrollChangeListener {
        void onChange(int position);
    }
}
