package com.ixdevex.uplive.live.animation.animation.pk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixdevex.uplive.live.animation.base.AnimationConfigs;

import unnamed.AnimatedDrawable;
import unnamed.AnimationFrame;
import unnamed.DensityUtils;

/**
 * One PK level shown at the centre of the screen from {@code delay} ms for {@code duration} ms:
 * its picture, and above it either {@code maxStars} stars going from {@code initStars} filled to
 * {@code endStars} filled, or (a level without a star cap, {@code noStarCap}) the star count as a
 * number.
 */
public class PKLevelComponent extends AnimatedDrawable<ColorDrawable> {
    /** The time between two stars filling or falling. */
    public static final long STAR_STEP = 200;
    public final String levelImage;
    public final int maxStars;
    public final int initStars;
    public final int endStars;
    public final int delay;
    public final int duration;
    public final boolean noStarCap;

    public PKLevelComponent(Context context, String levelImage, int maxStars, int initStars, int endStars,
                            int delay, int duration, boolean noStarCap) {
        super(context);
        this.levelImage = levelImage;
        this.maxStars = maxStars;
        this.initStars = initStars;
        this.endStars = endStars;
        this.delay = delay;
        this.duration = duration;
        this.noStarCap = noStarCap;
    }

    @Override
    public void init() {
        addChild(new PKLevelImageComponent(getContext(), levelImage));
        if (noStarCap) {
            addChild(new PKLevelFinalTextComponent(getContext(), initStars, endStars));
        } else {
            int step = DensityUtils.dip2px(40f);
            int y = -DensityUtils.dip2px(100f);
            for (int i = 0; i < maxStars; i++) {
                int x = (int) ((i - (maxStars - 1) / 2f) * step);
                PKLevelStarComponent star = new PKLevelStarComponent(getContext(), x, y, i < initStars, i < endStars);
                // stars fill upwards and fall from the top one down, one after another
                int order = endStars >= initStars ? i - initStars : initStars - 1 - i;
                star.setDelay(delay + 400 + Math.max(0, order) * STAR_STEP);
                addChild(star);
            }
        }
        super.init();
    }

    /** The level itself draws nothing; its picture and stars are children. */
    @Override
    public ColorDrawable createDrawable() {
        return null;
    }

    @Override
    public Rect getBounds() {
        return new Rect();
    }

    @Override
    public Animator createAnimator() {
        float x = AnimationConfigs.INSTANCE.getLayoutWidth() / 2f;
        float y = AnimationConfigs.INSTANCE.getLayoutHeight() / 2f;
        AnimationFrame from = new AnimationFrame(x, y).setScale(0.5f).setAlpha(0);
        AnimationFrame shown = new AnimationFrame(x, y);
        ValueAnimator in = ValueAnimator.ofObject(this, from, shown);
        in.setDuration(Math.min(300, duration));
        in.setInterpolator(new DecelerateInterpolator());
        ValueAnimator hold = ValueAnimator.ofObject(this, shown, shown);
        hold.setDuration(Math.max(0, duration - 300));
        hold.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(delay);
        set.playSequentially(in, hold);
        return set;
    }
}
