package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;

/**
 * The gift animations that float over the room (small gifts sliding in from the side); they wait
 * in the animation queue and play in order. It hears the room's gestures and lets them through:
 * the animations take no tap, so the room's other listeners get it.
 */
public class FloatGiftAnimationHolder extends GiftAnimationHolder implements LiveFrameLayout.OnGestureListener {
    public FloatGiftAnimationHolder(LiveManager manager) {
        super(manager);
    }

    /** A user's animation with its text (a user's entrance, a greeting) joins the queue. */
    public void showAnimation(AnimationUserModel user, String text) {
        enqueue("user", user, text);
    }

    @Override
    public boolean onBlankClick(float x, float y) {
        return false;
    }

    @Override
    public void onUp(@NonNull MotionEvent motionEvent) {
    }

    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onRight() {
    }

    @Override
    public void onLeft() {
    }

    @Override
    public boolean onMove(@NonNull MotionEvent motionEvent) {
        return false;
    }
}
