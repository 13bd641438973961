/*
 * Turns a completable source into a single. Subscribing wraps the observer and hands it to the
 * source, and errors and the subscription's disposable pass straight through. On completion the
 * callable is run, or the fixed default is used when there is no callable, and the result is
 * emitted as success.
 */
package unnamed;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

/**
 * Once the source completes, signals the value returned by the callable,
 * or the default value when there is no callable.
 *
 * @param <T> the value type
 */
public final class CallableSingle<T> extends Single<T> {
    public final CompletableSource source;
    public final T defaultValue;
    public final Callable<? extends T> callable;

    public CallableSingle(CompletableSource source, Callable<? extends T> callable, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
        this.callable = callable;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> s) {
        source.subscribe(new CallableSingleObserver(s));
    }

    public final class CallableSingleObserver implements CompletableObserver {
        public final SingleObserver2<? super T> downstream;

        public CallableSingleObserver(SingleObserver2<? super T> s) {
            this.downstream = s;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            T v;
            // When both are set, the callable wins; defaultValue is read only when callable is
            // null.
            if (callable != null) {
                try {
                    v = callable.call();
                } catch (Throwable e) {
                    // Fatal throwables such as VirtualMachineError are rethrown instead of being
                    // delivered; any other throwable ends the single through onError.
                    Exceptions.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }
            } else {
                v = defaultValue;
            }
            // A null result from either the callable or the default becomes a NullPointerException
            // error, because onSuccess must not be called with null.
            if (v == null) {
                downstream.onError(new NullPointerException("The value supplied is null"));
            } else {
                downstream.onSuccess(v);
            }
        }
    }
}
