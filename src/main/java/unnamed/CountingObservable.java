/*
 * Turns a Maybe source into a Single<Long>. Each subscription attaches a new CountingObserver to
 * the source. That observer forwards errors unchanged and turns a success or an empty completion
 * into a count. The observer is also the Disposable handed downstream, so disposing the Single
 * disposes the upstream. source() exposes the upstream through RxJava's HasUpstreamMaybeSource
 * interface.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.HasUpstreamMaybeSource;

/**
 * Emits 1 if the source emits a value and 0 if it completes empty.
 */
public final class CountingObservable<T> extends Single<Long> implements HasUpstreamMaybeSource<T> {
    public final MaybeSource<T> source;

    public CountingObservable(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        this.source.subscribe(new CountingObserver(observer));
    }

    @Override
    public MaybeSource<T> source() {
        return source;
    }

    /**
     * Stands between one downstream SingleObserver and the Maybe source, and delivers exactly one
     * terminal signal.
     */
    public static final class CountingObserver implements MaybeObserver<Object>, Disposable {
        public final SingleObserver<? super Long> downstream;
        public Disposable upstream;

        public CountingObserver(SingleObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Replacing upstream with the DISPOSED marker makes isDisposed report true from then
            // on.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // A terminal event marks upstream as disposed so that isDisposed becomes true once the
            // single result has been sent.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(0L);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Accepts d only when no upstream has been set yet. A second subscription is disposed
            // and reported instead of overwriting the first.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                // Passes this rather than d, so that a downstream dispose goes through dispose()
                // above and marks the state.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object t) {
            upstream = DisposableHelper.DISPOSED;
            // The value itself is ignored, so any emitted item, of any type, yields 1.
            downstream.onSuccess(1L);
        }
    }

}
