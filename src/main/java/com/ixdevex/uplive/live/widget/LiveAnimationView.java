package com.ixdevex.uplive.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAnimation;

/**
 * The room's animation layer: plays {@link BaseAnimation}s over the room and draws their
 * components until each one finishes.
 */
public class LiveAnimationView extends View {
    private final List<BaseAnimation> playing = new ArrayList<>();

    public LiveAnimationView(Context context) {
        super(context);
    }

    public LiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation(BaseAnimation animation) {
        playing.add(animation);
        animation.setAnimationView(this);
        animation.setOnFinished(() -> {
            playing.remove(animation);
            invalidate();
        });
        animation.start();
        invalidate();
    }

    public List<BaseAnimation> getPlaying() {
        return playing;
    }

    /** Stops every animation playing. */
    public void clear() {
        for (BaseAnimation a : new ArrayList<>(playing)) a.stop();
        playing.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BaseAnimation a : new ArrayList<>(playing)) a.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        clear();
        super.onDetachedFromWindow();
    }

    /** The holder a gift effect draws through: this view. */
    public LiveAnimationView getDraweeHolder() {
        return this;
    }
}
