/*
 * Lets operators implement subscribeActual against Observer2 only. The final Observer overload
 * passes an Observer2 straight through. It wraps any other observer in an Observer2 that forwards
 * all four signals unchanged, so the subclass sees a single observer type.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

/** An Observable operator over one upstream source, kept in source; subclasses see Observer2s. */
public abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> implements HasUpstreamObservableSource<T> {
    protected final ObservableSource<T> source;

    public AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final ObservableSource<T> source() {
        return source;
    }

    public abstract void subscribeActual(Observer2<? super U> observer);

    @Override
    protected final void subscribeActual(Observer<? super U> observer) {
        // Without this check an observer that is already an Observer2 would get an extra
        // forwarding wrapper on each subscription.
        if (observer instanceof Observer2) {
            subscribeActual((Observer2<? super U>) observer);
            return;
        }
        // The upstream Disposable reaches the original observer unchanged, so disposing it cancels
        // the same subscription.
        subscribeActual(new Observer2<U>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(U t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
