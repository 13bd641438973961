/*
 * Shows a line of text that pops in alongside a glare. The constructor stores the text and adds a
 * glare child given the same delay. createDrawable builds the outlined text and shrinks it to fit.
 * createAnimator moves from large and half transparent to normal size and full opacity, then holds
 * that state. The class itself is passed to ValueAnimator.ofObject as the evaluator, so it
 * interpolates between AnimationFrame values.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;

public class TextGlareAnimation extends AnimatedDrawable<TextDrawable> {
    public final int glareDelay = 367;
    public String text;

    public TextGlareAnimation(Context context, String text) {
        super(context);
        this.text = text;
        GlareAnimation childGlare = new GlareAnimation(getContext(), AnimationConfigs.INSTANCE.getScaleGlareSize(265F), glareDelay);
        addChild(childGlare);
    }

    @Override
    public Animator createAnimator() {
        AnimationFrame begin = new AnimationFrame(AnimationConfigs.INSTANCE.getLayoutWidth() / 2F,  DensityUtils.dip2px(AnimationConfigs.INSTANCE.getScaleYSize(180F))).scale(5F).alpha(128);
        AnimationFrame reality = new AnimationFrame(AnimationConfigs.INSTANCE.getLayoutWidth() / 2F,  DensityUtils.dip2px(AnimationConfigs.INSTANCE.getScaleYSize(180F))).scale(1F).alpha(255);

        // Scale falls from 5 to 1 and alpha rises from 128 to 255 over 167 ms at constant speed.
        ValueAnimator animator = ValueAnimator.ofObject(this, begin, reality);
        animator.setDuration(167);
        animator.setInterpolator(new LinearInterpolator());

        ValueAnimator animatorStay = ValueAnimator.ofObject(this, reality, reality);
        animatorStay.setDuration(5000);
        // -1 repeats forever, so once the entry step ends the set keeps holding the final frame.
        animatorStay.setRepeatCount(-1);
        animatorStay.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(glareDelay);
        set.play(animator).before(animatorStay);
        return set;
    }

    @Override
    public Rect getBounds() {
        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();
        // Centered on x zero and shifted 5 dp down, so a 200 by 40 drawable gives left -100, right
        // 100 and bottom 40 plus 5 dp.
        return new Rect(-width / 2, DensityUtils.dip2px(5), width / 2, height + DensityUtils.dip2px(5));
    }

    @Override
    public TextDrawable createDrawable() {
        TextDrawable textDrawable = new TextDrawable(getContext());
        textDrawable.setText(text);
        textDrawable.setTextSize(AnimationConfigs.INSTANCE.getScaleTextSize(30));
        textDrawable.setTextColor(-1);
        textDrawable.setStroke(DensityUtils.dip2px(2), getContext().getResources().getColor(R.color.webp_stroke));
        // Shorten the text until it fits within 80% of the layout width
        while (text.length() > 2 && textDrawable.getIntrinsicWidth() > AnimationConfigs.INSTANCE.getLayoutWidth() * 0.8F) {
            // Each pass drops two characters and overwrites the text field itself, so "abcdefgh"
            // becomes "abcdef..."; the loop stops at two characters even if the text is still too
            // wide.
            text = text.substring(0, text.length() - 2);
            textDrawable.setText(text + "...");
        }
        return textDrawable;
    }
}
