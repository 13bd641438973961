/*
 * Builds a full-screen overlay that sits on top of an Activity's content view and is removed again
 * by a tap. The Builder collects the tint, the views, a point and offsets. build() moves the text
 * and sub-text views out of any current parent into a vertical column, places that column by
 * margins at the point plus the offsets, and wires the tap. show() attaches the guide only once,
 * and only when its context is an Activity; dismiss() detaches it from whatever parent holds it.
 * The highlight and target views are only kept so callers can read them back.
 */
package com.ixdevex.uplive.live.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A guide over the whole screen: a tinted layer with a text (and a sub-text) placed at a point on
 * the screen (the target's place plus offsets). A tap anywhere closes it and tells the listener.
 */
public class GuideView extends FrameLayout {
    public interface OnGuideClickListener {
        void onGuideClick();
    }

    private View highlightView;
    private View targetView;
    private OnGuideClickListener listener;

    /**
     * Private, so a guide is made only through the Builder, which fills in its fields.
     */
    private GuideView(Context context) {
        super(context);
    }

    public View getHighlightView() { return highlightView; }

    public View getTargetView() { return targetView; }

    public void show() {
        // A second show while attached does nothing, and a context that is not an Activity has no
        // content view to join, so nothing is shown.
        if (!(getContext() instanceof Activity) || getParent() != null) return;
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Does nothing when the guide is not attached.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public static final class Builder {
        private final Context context;
        /**
         * The default tint is black at about 60% alpha (0x99 is 153 of 255).
         */
        private int backgroundColor = 0x99000000;
        private View highlightView;
        private View targetView;
        private View textView;
        private View subTextView;
        private int x;
        private int y;
        private int offsetX;
        private int offsetY;
        private OnGuideClickListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }

        public Builder setHighlightView(View view) { highlightView = view; return this; }

        public Builder setTargetView(View view) { targetView = view; return this; }

        public Builder setTextView(View view) { textView = view; return this; }

        public Builder setSubTextView(View view) { subTextView = view; return this; }

        public Builder setLocation(int x, int y) { this.x = x; this.y = y; return this; }

        public Builder setOffsetX(int offset) { offsetX = offset; return this; }

        public Builder setOffsetY(int offset) { offsetY = offset; return this; }

        public Builder setOnGuideClickListener(OnGuideClickListener l) { listener = l; return this; }

        public GuideView build() {
            GuideView guide = new GuideView(context);
            guide.setBackgroundColor(backgroundColor);
            guide.highlightView = highlightView;
            guide.targetView = targetView;
            guide.listener = listener;
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // detach comes first because addView throws when a child already has a parent; the
            // text goes above the sub-text in the column.
            if (textView != null) texts.addView(detach(textView));
            if (subTextView != null) texts.addView(detach(subTextView));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A negative sum clamps to 0: x=20 with offsetX=-50 puts the column at the left edge.
            lp.leftMargin = Math.max(0, x + offsetX);
            lp.topMargin = Math.max(0, y + offsetY);
            guide.addView(texts, lp);
            // The guide is dismissed before the callback runs, so the listener finds it already
            // gone.
            guide.setOnClickListener(v -> {
                guide.dismiss();
                if (guide.listener != null) guide.listener.onGuideClick();
            });
            return guide;
        }

        /**
         * Takes v out of its current parent, if it has one, so it can join the column.
         */
        private static View detach(View v) {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            return v;
        }
    }
}
