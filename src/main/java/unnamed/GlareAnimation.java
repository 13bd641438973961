/*
 * Supplies its base class with three pieces: a radial-gradient oval as the drawable, bounds
 * centred on the origin, and an animator set. The set runs a 300 ms decelerating flare and then a
 * 5000 ms linear turn that repeats forever. Both animators use this object as the evaluator
 * between AnimationFrame values.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * The glare behind a line of text: after {@code delay} ms a round white-to-clear light of
 * {@code size} px flares up from nothing to full size, then turns slowly and stays.
 */
public class GlareAnimation extends AnimatedDrawable<GradientDrawable> {
    public final int size;
    public final int delay;

    public GlareAnimation(Context context, int size, int delay) {
        super(context);
        this.size = size;
        this.delay = delay;
    }

    @Override
    public GradientDrawable createDrawable() {
        GradientDrawable light = new GradientDrawable();
        light.setShape(GradientDrawable.OVAL);
        light.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is half the size, so the gradient fades to clear at the oval's edge; for
        // example, size 120 gives radius 60.
        light.setGradientRadius(size / 2f);
        light.setColors(new int[]{Color.WHITE, Color.argb(96, 255, 240, 160), Color.TRANSPARENT});
        return light;
    }

    @Override
    public Rect getBounds() {
        // The bounds are centred on (0,0): size 120 spans -60 to 60 on each axis, while an odd
        // size loses a pixel to integer division (121 also gives -60 to 60).
        return new Rect(-size / 2, -size / 2, size / 2, size / 2);
    }

    @Override
    public Animator createAnimator() {
        AnimationFrame start = new AnimationFrame(0f, 0f).setScale(0f).setAlpha(0);
        AnimationFrame shown = new AnimationFrame(0f, 0f).setScale(1f).setAlpha(255);
        ValueAnimator flare = ValueAnimator.ofObject(this, start, shown);
        flare.setDuration(300);
        flare.setInterpolator(new DecelerateInterpolator());
        ValueAnimator turn = ValueAnimator.ofObject(this, shown, new AnimationFrame(0f, 0f).setRotation(360f).setAlpha(255));
        turn.setDuration(5000);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The delay applies once, before the flare; because the turn repeats without end, the set
        // keeps running until it is cancelled.
        set.setStartDelay(delay);
        set.playSequentially(flare, turn);
        return set;
    }
}
