package unnamed;

import io.reactivex.CompletableObserver;

/** A source that completes or fails; subscribe hands the observer to subscribeActual. */
public abstract class Completable {
    public final void subscribe(CompletableObserver observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(CompletableObserver observer);
}
