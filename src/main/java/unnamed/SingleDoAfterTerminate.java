/*
 * Wraps a source so that a given action runs after the downstream observer has received its
 * success value or error. b1 subscribes the source with a DoAfterTerminateObserver, which forwards
 * every signal first and only then invokes onTerminate; disposing forwards to the upstream and
 * never runs the action.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleDoAfterTerminate<T> extends r08<T> {
    public final d48<T> source;
    public final f4 onTerminate;

    public SingleDoAfterTerminate(d48<T> source, f4 onTerminate) {
        this.source = source;
        this.onTerminate = onTerminate;
    }

    @Override
    public void b1(final w38<? super T> observer) {
        source.b(new DoAfterTerminateObserver<T>(observer, onTerminate));
    }

    public static final class DoAfterTerminateObserver<T>
            implements w38<T>, aa1 {
        public final w38<? super T> downstream;
        public final f4 onTerminate;

        public aa1 upstream;


        public DoAfterTerminateObserver(w38<? super T> downstream, f4 onTerminate) {
            this.downstream = downstream;
            this.onTerminate = onTerminate;
        }


        @Override
        public void onSubscribe(aa1 d) {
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
            // and is handed to ej1.b and qo7.Y instead.
            try {
                onTerminate.run();
            } catch (Throwable e) {
                ej1.b(e);
                qo7.Y(e);
            }
        }
    }
}
