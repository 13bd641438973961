package unnamed;

import com.ixdevex.uplive.live.animation.base.component.TransformComponent;

/** Told when an animated component has played to its end. */
public interface AnimationEndListener {
    void onComponentComplete(TransformComponent<?> component);
}
