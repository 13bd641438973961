package unnamed;

/** Told when a gift effect's task starts and when it completes. */
public interface AnimationListener {
    void onStart(AnimationTask animationTask);

    void onComplete(AnimationTask animationTask);
}
