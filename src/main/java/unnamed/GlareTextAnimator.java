/*
 * Drawable animation that fades in stroked white text while scaling it down, with a glare drawable
 * added as a child. After startDelay ms, a 167 ms linear step takes the text from 5x scale at half
 * alpha to full size and full alpha, centred horizontally at a scaled height. A 5 s infinitely
 * repeating animator then holds that end frame. The animators pass this object as their
 * TypeEvaluator, so AnimatedDrawable computes the in-between frames.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;

/**
 * glare
 *
 * @desc 这个只是渐显笔画，用来配合文字用
 */

public class GlareTextAnimator extends AnimatedDrawable<StrokeTextDrawable> {
    public String text;
    /**
     * Field initializers run before the constructor body, so the glare child always gets 1101. A
     * later change to this field affects only createAnimator.
     */
    public int startDelay = 1101;

    public GlareTextAnimator(Context context, String text) {
        super(context);
        this.text = text;

        addChild(new GlareDrawable(getContext(), AnimationConfigs.INSTANCE.getScaleGlareSize(265), startDelay));

    }

    @Override
    public Animator createAnimator() {
        AnimationFrame frameStart = new AnimationFrame(AnimationConfigs.INSTANCE.getLayoutWidth() / 2f,
                DensityUtils.dip2px(AnimationConfigs.INSTANCE.getScaleYSize(250))).setScale(5f).setAlpha(128);

        AnimationFrame frameEnd = new AnimationFrame(AnimationConfigs.INSTANCE.getLayoutWidth() / 2f,
                DensityUtils.dip2px(AnimationConfigs.INSTANCE.getScaleYSize(250))).setScale(1f).setAlpha(255);

        ValueAnimator animator = ValueAnimator.ofObject(this, frameStart,
                frameEnd);
        animator.setDuration(167);
        animator.setInterpolator(new LinearInterpolator());

        ValueAnimator repeat = ValueAnimator.ofObject(this, frameEnd, frameEnd);
        repeat.setDuration(5000);
        repeat.setRepeatCount(ValueAnimator.INFINITE);
        repeat.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(startDelay);
        // The holding animator starts only after the intro finishes. Because it repeats forever,
        // the set never ends on its own.
        animatorSet.play(animator).before(repeat);

        return animatorSet;
    }


    @Override
    public Rect getBounds() {
        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();

        // The rectangle is centred horizontally on the origin and starts 5 dp below it, using the
        // text drawable's intrinsic size.
        return new Rect((int) (-width / 2f),DensityUtils.dip2px(5f) , (int) (width / 2f), DensityUtils.dip2px(5f) + height);
    }


    @Override
    public StrokeTextDrawable createDrawable() {
        StrokeTextDrawable strokeTextDrawable = new StrokeTextDrawable(getContext());
        strokeTextDrawable.setText(text);
        strokeTextDrawable.setTextSize(AnimationConfigs.INSTANCE.getScaleTextSize(20f));
        strokeTextDrawable.setTextColor(Color.WHITE);
        strokeTextDrawable.setStroke(DensityUtils.dip2px(2), getContext().getResources().getColor(R.color.webp_stroke));
        return strokeTextDrawable;
    }

}
