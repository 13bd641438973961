/*
 * Animates one floating heart icon. The constructor picks a random heart drawable, gives it bounds
 * shared by every instance, and starts a one-second ValueAnimator at once. The component is also
 * the animator's evaluator: each tick produces an AnimationFrame whose alpha fades out while its
 * rotation sways. Each update applies that frame as the transform, marks the heart visible and
 * invalidates the host view. When the animation ends, the registered end listener is told the
 * component is complete.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;
import com.ixdevex.uplive.live.animation.base.component.TransformComponent;

import java.util.Random;

public class HeartFloatComponent extends TransformComponent<Drawable> implements ValueAnimator.AnimatorUpdateListener, Animatable, Animator.AnimatorListener, TypeEvaluator<AnimationFrame> {

    public AnimationEndListener endListener;
    /**
     * Shared by all instances and filled lazily by the first constructor; createDrawable picks one
     * index from it at random.
     */
    public static int[] heartIcons;
    public boolean running;

    public ValueAnimator animator;
    public boolean mirrored;
    public float originX;
    public float originY;

    public HeartFloatComponent(Context context, boolean mirrored, float x, float y) {
        super(context);
        originX = x;
        originY = y;

        if (heartIcons == null) {
            heartIcons = new int[]{
                    R.mipmap.icon_heart1,
                    R.mipmap.icon_heart2,
                    R.mipmap.icon_heart3,
                    R.mipmap.icon_heart4,
                    R.mipmap.icon_heart5,
            };
        }
        this.mirrored = mirrored;
        // The drawable must be set before getBounds runs, because the first bounds calculation
        // reads its intrinsic size.
        setDrawable(createDrawable());
        getDrawable().setBounds(getBounds());

        // Built after originX and originY are assigned because the frames are placed from them;
        // listeners are attached before start so the first update and the end are caught.
        animator = createAnimator();
        animator.addUpdateListener(this);
        animator.addListener(this);

        start();
    }

    public ValueAnimator createAnimator() {
        // Both frames share position and scale, so only alpha and rotation really change: alpha
        // fades from 255 to 0 and rotation is driven between the 10 and -10 values by evaluate.
        ValueAnimator animator = ValueAnimator.ofObject(this,new AnimationFrame(originX, originY - 110).setScale(0.8f).setRotation(10).setAlpha(255), new AnimationFrame(originX, originY - 110).setScale(0.8f).setRotation(-10).setAlpha(0));
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    @Override
    public void destroy() {
        if (animator != null) {
            // Listeners are removed first because cancel in stop also fires onAnimationEnd, and a
            // destroyed component should not report completion.
            animator.removeAllListeners();
        }
        stop();
        super.destroy();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The inherited show flag is only set by the first update, so nothing is drawn before a
        // transform has been applied.
        if (show) {
            super.draw(canvas);
        }
    }

    /**
     * Static, so the size computed from the first drawable's aspect ratio is reused by every
     * heart, whichever icon it shows.
     */
    public static Rect sharedBounds;
    @Override
    public Rect getBounds() {
        if (sharedBounds == null) {
            int l = DensityUtils.dip2px(AnimationConfigs.INSTANCE.getLikeLayoutScaleSize(72.0f));
            // Height keeps the drawable's aspect ratio using integer math: a width of 216 px and a
            // 100x90 icon give h = 194, so the rect is (-108, -97, 108, 97), centred on the
            // origin.
            int h = l * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            sharedBounds = new Rect(-l / 2, -h / 2, l / 2, h / 2);
        }
        return sharedBounds;
    }
    @Override
    public Drawable createDrawable() {
        // mutate gives this heart its own drawable state, so fading its alpha does not change
        // other hearts showing the same icon.
        return getContext().getResources().getDrawable(heartIcons[new Random().nextInt(heartIcons.length)]).mutate();
    }

    public AnimationEndListener getListener() {
        return endListener;
    }

    public HeartFloatComponent setEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimationEndListener l = endListener;
        if (l != null) {
            l.onComponentComplete(this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the value from the animator field, which is the same animator that calls this
        // listener.
        AnimationFrame frame = (AnimationFrame) animator.getAnimatedValue();
        this.UpdateTransform(frame);
        show = true;

        if (getAnimationView() != null) {
            if(getAnimationView() != null){
                getAnimationView().invalidate();
            }
        }
    }

    //--------------------------------------implements Animatable---------------------------------
    @Override
    public void start() {
        if (animator != null) {
            animator.start();
            running = true;
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // cancel also delivers onAnimationEnd to listeners still attached, so stopping a live
            // component notifies the end listener.
            animator.cancel();
            running = false;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    // ---------- TypeEvaluator<AnimationFrame> ----------------
    @Override
    public AnimationFrame evaluate(float fraction, AnimationFrame startValue, AnimationFrame endValue) {
        float x = startValue.getX() + (endValue.getX() - startValue.getX()) * fraction;
        float y = startValue.getY() + (endValue.getY() - startValue.getY()) * fraction;
        // Fraction here is already decelerated; at 0.5 alpha is 255 + (int)(-127.5) = 128.
        int alpha = startValue.getAlpha() + (int) ((endValue.getAlpha() - startValue.getAlpha()) * fraction);

        float scale = endValue.getScale();
        // Scale eases from start to end only during the first tenth of progress and holds the end
        // scale after that.
        if (fraction < 0.1f) {
            scale = startValue.getScale() + fraction / 0.1f * (endValue.getScale() - startValue.getScale());
        }

        // Rotation sways along two full sine periods over the animation
        float sinRet = (float) Math.sin(Math.PI * 4 * fraction);
        // With the frames from createAnimator this is 10 - 20 * sin(4πf): -10 at f = 0.125, 30 at
        // f = 0.375, and back to 10 at f = 0.25 and 0.5.
        int rotationAngle = (int) (startValue.getRotation() + (endValue.getRotation() - startValue.getRotation()) * sinRet);
        Logger3.c("evaluate rotation = " + rotationAngle + " ， fraction = " + fraction);

        AnimationFrame ret = new AnimationFrame(x,y).setScale(scale).setAlpha(alpha);
        ret.setRotation(rotationAngle);
        return ret;
    }
}
