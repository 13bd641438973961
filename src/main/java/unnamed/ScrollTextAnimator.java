/*
 * Animates one line of outlined text that fades in while moving from offset (0, 0) to (0, -60 dp),
 * holds there, then fades out at that spot. The class is its own evaluator: evaluate turns the
 * linear fraction into elapsed milliseconds and picks the frame for the current phase.
 * createDrawable shortens the text to fit 80% of the layout width.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;

public class ScrollTextAnimator extends AnimatedDrawable<OutlinedTextDrawable> {
    public String text;
    public int startDelay = 1200;
    public int totalDuration = 4800;
    public int fadeInDuration = 200;
    public int fadeOutDuration = 500;
    /**
     * Computed once at construction as 4800 - 200 - 500 = 4100; changing the other durations later
     * does not update it.
     */
    public int holdDuration = totalDuration - fadeInDuration - fadeOutDuration;

    public AnimationFrame startPoint = new AnimationFrame(0, 0).withAlpha(0);
    public AnimationFrame midPoint = new AnimationFrame(0, -DensityUtils.dip2px(60));
    public AnimationFrame endPoint = new AnimationFrame(0, -DensityUtils.dip2px(60)).withAlpha(0);


    public ScrollTextAnimator(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    public ValueAnimator createAnimator() {
        // this is passed as the TypeEvaluator. evaluate ignores the animator's own start and end
        // values and uses startPoint, midPoint and endPoint instead.
        ValueAnimator animator = ValueAnimator.ofObject(this, startPoint);
        animator.setStartDelay(startDelay);
        animator.setDuration(totalDuration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @Override
    public Rect getBounds() {
        int width = getDrawable().getIntrinsicWidth();
        int height = (int) ((float) width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
        return new Rect(-width / 2, -height / 2, width / 2, height / 2);
    }

    @Override
    public OutlinedTextDrawable createDrawable() {
        OutlinedTextDrawable drawable = new OutlinedTextDrawable(getContext());
        drawable.setText(text);
        drawable.setTextSize(AnimationConfigs.INSTANCE.getScaleTextSize(20));
        drawable.setTextColor(getContext().getResources().getColor(R.color.guardian_theme));
        drawable.setStroke(2, getContext().getResources().getColor(R.color.guardian_stroke));
        // shorten the text until it fits into 80% of the layout width
        while (text.length() > 2) {
            if (drawable.getIntrinsicWidth() > AnimationConfigs.INSTANCE.getLayoutWidth() * 0.8f) {
                // Each pass drops two characters from text, and the field keeps the text without
                // the ellipsis. For example, abcdefgh that is too wide becomes abcdef, shown as
                // abcdef..., then abcd, until it fits or has two characters or fewer. Later calls
                // start from the shortened text.
                text = text.substring(0, text.length() - 2);
                drawable.setText(text + "...");
            } else {
                break;
            }
        }
        return drawable;
    }

    @Override
    public AnimationFrame evaluate(float fraction, AnimationFrame startValue, AnimationFrame endValue) {
        AnimationFrame nextValue;
        // With totalDuration 4800, fraction 0.02 gives offset 96 and fade-in progress 0.48.
        // Fraction 0.5 gives 2400, inside the hold that lasts until 4300. Fraction 0.95 gives 4560
        // and fade-out progress (4560 - 4300) / 500 = 0.52.
        int offset = (int) ((float) totalDuration * (fraction));
        if (offset < fadeInDuration) {
            nextValue = super.evaluate((float) offset / fadeInDuration, startPoint, midPoint);
        } else {
            int holdEndTime = fadeInDuration + holdDuration;
            if (offset < holdEndTime) {
                nextValue = midPoint;
            } else {
                nextValue = super.evaluate((float) (offset - holdEndTime) / fadeOutDuration, midPoint, endPoint);
            }
        }
        return nextValue;
    }


}
