/*
 * Wraps a source so that a given action runs after the downstream observer has received its
 * success value or error. b1 subscribes the source with a DoAfterTerminateObserver, which forwards
 * every signal first and only then invokes onTerminate; disposing forwards to the upstream and
 * never runs the action.
 */
package unnamed;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleDoAfterTerminate<T> extends Single<T> {
    public final SingleSource<T> source;
    public final Action onTerminate;

    public SingleDoAfterTerminate(SingleSource<T> source, Action onTerminate) {
        this.source = source;
        this.onTerminate = onTerminate;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> observer) {
        source.subscribe(new DoAfterTerminateObserver<T>(observer, onTerminate));
    }

    public static final class DoAfterTerminateObserver<T>
            implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final Action onTerminate;

        public Disposable upstream;


        public DoAfterTerminateObserver(SingleObserver<? super T> downstream, Action onTerminate) {
            this.downstream = downstream;
            this.onTerminate = onTerminate;
        }


        @Override
        public void onSubscribe(Disposable d) {
            // DisposableHelper.validate accepts only the first upstream; a second onSubscribe is
            // rejected and not forwarded downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
            runOnTerminate();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
            runOnTerminate();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        public final void runOnTerminate() {
            // The downstream has already terminated, so a failure of the action cannot reach it
            // and is handed to Exceptions.throwIfFatal and RxJavaPlugins.onError instead.
            try {
                onTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }
}
