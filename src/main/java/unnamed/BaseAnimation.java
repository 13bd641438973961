package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixdevex.uplive.live.animation.base.component.TransformComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * One animation played on a {@link com.ixdevex.uplive.live.widget.LiveAnimationView}: the
 * components it registers when it starts are drawn in order until each one is complete; the
 * animation is finished when no animated one is left (or when it is stopped).
 */
public class BaseAnimation implements AnimationEndListener {
    private final Context context;
    private final List<TransformComponent<?>> components = new ArrayList<>();
    private View animationView;
    private Runnable onFinished;
    private boolean started;
    private boolean finished;

    public BaseAnimation(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The view that draws this animation. */
    public void setAnimationView(View view) {
        animationView = view;
        for (TransformComponent<?> c : components) c.setAnimationView(view);
    }

    public View getAnimationView() {
        return animationView;
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    /** Subclasses register their components here. */
    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void registerComponent(TransformComponent<?> component) {
        component.setAnimationView(animationView);
        component.setCompleteListener(this);
        components.add(component);
        component.init();
        if (animationView != null) animationView.invalidate();
    }

    public List<TransformComponent<?>> getComponents() {
        return components;
    }

    public void draw(Canvas canvas) {
        for (TransformComponent<?> c : new ArrayList<>(components)) c.draw(canvas);
    }

    @Override
    public void onComponentComplete(TransformComponent<?> component) {
        if (components.remove(component)) component.destroy();
        // the still parts (backgrounds, images) go with the last animated one
        for (TransformComponent<?> c : components) {
            if (c instanceof AnimatedDrawable) return;
        }
        stop();
    }

    /** Stops every component and ends the animation. */
    public void stop() {
        for (TransformComponent<?> c : new ArrayList<>(components)) c.destroy();
        components.clear();
        finish();
    }

    private void finish() {
        if (finished) return;
        finished = true;
        if (animationView != null) animationView.invalidate();
        if (onFinished != null) onFinished.run();
    }
}
