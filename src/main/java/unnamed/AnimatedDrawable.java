/*
 * Drives a transform component from an animator that the subclass supplies. init builds, wires and
 * starts the animator. Each update that carries an AnimationFrame becomes the component's
 * transform and triggers a redraw. The animator's end reports the component complete to its
 * listener. Nothing is drawn until the first frame arrives, and destroy detaches and cancels the
 * animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixdevex.uplive.live.animation.base.component.TransformComponent;

/**
 * A component moved by an animator of {@link AnimationFrame}s. The component is the animators'
 * evaluator (a straight blend of position, scale, rotation and alpha); every value the animators
 * produce becomes its transform. When the animator ends the component is complete.
 */
public abstract class AnimatedDrawable<T extends Drawable> extends TransformComponent<T>
        implements TypeEvaluator<AnimationFrame>, ValueAnimator.AnimatorUpdateListener {
    private Animator animator;

    public AnimatedDrawable(Context context) {
        super(context);
    }

    /**
     * Called once from init; returning null skips listening and starting, so nothing here ever
     * calls notifyComplete for this component.
     */
    public abstract Animator createAnimator();

    public Animator getAnimator() {
        return animator;
    }

    @Override
    public void init() {
        super.init();
        animator = createAnimator();
        if (animator == null) return;
        // Update listeners must sit on the ValueAnimators that produce values, so this walks into
        // AnimatorSets before the end listener is attached to the top animator.
        listenTo(animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyComplete();
            }
        });
        animator.start();
    }

    private void listenTo(Animator a) {
        if (a instanceof ValueAnimator) {
            ((ValueAnimator) a).addUpdateListener(this);
        } else if (a instanceof AnimatorSet) {
            // Recurses so ValueAnimators nested at any depth inside sets are reached; other
            // Animator kinds get no update listener.
            for (Animator child : ((AnimatorSet) a).getChildAnimations()) listenTo(child);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        // Values of any other type are ignored, so a child animating plain numbers neither moves
        // nor reveals the component.
        if (value instanceof AnimationFrame) {
            UpdateTransform((AnimationFrame) value);
            // Setting show here is what lets draw paint the component from the first placed frame
            // on.
            show = true;
            invalidate();
        }
    }

    @Override
    public AnimationFrame evaluate(float fraction, AnimationFrame startValue, AnimationFrame endValue) {
        // Each field is a straight blend of start and end; e.g. alpha 0 to 255 at fraction 0.5
        // gives 127.5, which Math.round turns into 128.
        return new AnimationFrame(startValue.x + (endValue.x - startValue.x) * fraction,
                startValue.y + (endValue.y - startValue.y) * fraction)
                .setScale(startValue.scale + (endValue.scale - startValue.scale) * fraction)
                .setRotation(startValue.rotation + (endValue.rotation - startValue.rotation) * fraction)
                .setAlpha(Math.round(startValue.alpha + (endValue.alpha - startValue.alpha) * fraction));
    }

    /** Nothing shows before the animator has placed the component. */
    @Override
    public void draw(Canvas canvas) {
        if (show) super.draw(canvas);
    }

    @Override
    public void destroy() {
        if (animator != null) {
            // Listeners go first because cancel reports the end to them, which would otherwise
            // call notifyComplete while the component is being destroyed.
            animator.removeAllListeners();
            animator.cancel();
        }
        super.destroy();
    }
}
