package com.ixdevex.uplive.live.animation.animation.pk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;

import com.ixdevex.uplive.live.animation.base.AnimationConfigs;

import unnamed.AnimationFrame;
import unnamed.GlareAnimation;

/** The light behind an upgraded level: a glare flaring up at the centre of the screen. */
public class PKBgLightComponent extends GlareAnimation {
    public PKBgLightComponent(Context context) {
        super(context, AnimationConfigs.INSTANCE.getScaleGlareSize(320f), 0);
    }

    /** The light turns twice and goes with the result (the glare of a text turns on). */
    @Override
    public Animator createAnimator() {
        Animator set = super.createAnimator();
        if (set instanceof AnimatorSet) {
            for (Animator a : ((AnimatorSet) set).getChildAnimations()) {
                if (a instanceof ValueAnimator && ((ValueAnimator) a).getRepeatCount() == ValueAnimator.INFINITE) {
                    ((ValueAnimator) a).setRepeatCount(1);
                }
            }
        }
        return set;
    }

    @Override
    public AnimationFrame evaluate(float fraction, AnimationFrame startValue, AnimationFrame endValue) {
        AnimationFrame f = super.evaluate(fraction, startValue, endValue);
        f.x += AnimationConfigs.INSTANCE.getLayoutWidth() / 2f;
        f.y += AnimationConfigs.INSTANCE.getLayoutHeight() / 2f;
        return f;
    }
}
