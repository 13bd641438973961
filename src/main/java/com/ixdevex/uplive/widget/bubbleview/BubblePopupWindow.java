package com.ixdevex.uplive.widget.bubbleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup that shows a bubble next to an anchor, its arrow pointing at it, and may close itself later. */
public class BubblePopupWindow extends PopupWindow {
    private final View content;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BubblePopupWindow(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.content = content;
        setOutsideTouchable(true);
    }

    /** Shows the bubble beside the anchor, on the side the arrow direction says; needs the anchor attached. */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int dx = (anchor.getWidth() - w) / 2;
        switch (direction) {
            case Down:
                showAsDropDown(anchor, dx, -anchor.getHeight() - h);
                break;
            case Left:
                showAsDropDown(anchor, anchor.getWidth(), -(anchor.getHeight() + h) / 2);
                break;
            case Right:
                showAsDropDown(anchor, -w, -(anchor.getHeight() + h) / 2);
                break;
            default:
                showAsDropDown(anchor, dx, 0);
                break;
        }
    }

    /** Closes the bubble after the delay (milliseconds). */
    public BubblePopupWindow setCancelOnLater(long delayMs) {
        content.removeCallbacks(dismissTask);
        content.postDelayed(dismissTask, delayMs);
        return this;
    }

    @Override
    public void dismiss() {
        content.removeCallbacks(dismissTask);
        super.dismiss();
    }
}
