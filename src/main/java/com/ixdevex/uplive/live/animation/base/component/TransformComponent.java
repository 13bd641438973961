package com.ixdevex.uplive.live.animation.base.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.AnimationFrame;

/**
 * A drawable placed by a transform (an {@link AnimationFrame}: position, scale, rotation, alpha)
 * on the view that plays an animation. Its bounds are drawn around the transform's position;
 * children are drawn in the parent's transform. Subclasses make the drawable and its bounds.
 */
public abstract class TransformComponent<T extends Drawable> {
    private final Context context;
    private T drawable;
    private View animationView;
    private AnimationEndListener completeListener;
    private final List<TransformComponent<?>> children = new ArrayList<>();
    private boolean initialized;
    protected AnimationFrame transform = new AnimationFrame(0f, 0f);
    /** Set once a transform has been applied by an animation. */
    protected boolean show;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            invalidate();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            MAIN.postAtTime(what, who, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            MAIN.removeCallbacks(what, who);
        }
    };

    public TransformComponent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public T getDrawable() {
        return drawable;
    }

    public void setDrawable(T drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(drawableCallback);
            if (initialized && drawable instanceof Animatable) ((Animatable) drawable).start();
        }
        invalidate();
    }

    public abstract T createDrawable();

    /** The drawable's bounds around the transform's position. */
    public abstract Rect getBounds();

    /** Makes the drawable (when not made yet), sizes it and starts the children. */
    public void init() {
        initialized = true;
        if (drawable == null) setDrawable(createDrawable());
        T d = drawable;
        if (d != null) {
            d.setBounds(getBounds());
            if (d instanceof Animatable) ((Animatable) d).start();
        }
        for (TransformComponent<?> child : new ArrayList<>(children)) child.init();
    }

    public void addChild(TransformComponent<?> child) {
        child.setAnimationView(animationView);
        children.add(child);
        if (initialized) child.init();
    }

    public List<TransformComponent<?>> getChildren() {
        return children;
    }

    public View getAnimationView() {
        return animationView;
    }

    public void setAnimationView(View view) {
        animationView = view;
        for (TransformComponent<?> child : children) child.setAnimationView(view);
    }

    public void setCompleteListener(AnimationEndListener listener) {
        completeListener = listener;
    }

    /** Tells the animation that registered this component that it has played to its end. */
    protected void notifyComplete() {
        if (completeListener != null) completeListener.onComponentComplete(this);
    }

    public AnimationFrame getTransform() {
        return transform;
    }

    public void UpdateTransform(AnimationFrame frame) {
        if (frame != null) transform = frame;
    }

    public void invalidate() {
        if (animationView != null) animationView.postInvalidateOnAnimation();
    }

    public void draw(@NonNull Canvas canvas) {
        AnimationFrame f = transform;
        int save = canvas.save();
        canvas.translate(f.x, f.y);
        canvas.rotate(f.rotation);
        canvas.scale(f.scale, f.scale);
        T d = drawable;
        if (d != null) {
            d.setAlpha(Math.max(0, Math.min(255, f.alpha)));
            d.draw(canvas);
        }
        for (TransformComponent<?> child : new ArrayList<>(children)) child.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Stops the drawable and the children and lets them go. */
    public void destroy() {
        if (drawable instanceof Animatable) ((Animatable) drawable).stop();
        for (TransformComponent<?> child : new ArrayList<>(children)) child.destroy();
        children.clear();
        MAIN.removeCallbacksAndMessages(null == drawable ? this : drawable);
    }
}
