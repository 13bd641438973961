package unnamed;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits a Boolean that tells whether any item from the source satisfies the predicate.
 * 
 * @param <T> the value type
 */
public final class ObservableAny<T> extends l2<T, Boolean> {
    public final ox6<? super T> predicate;

    public ObservableAny(yb2<T> source, ox6<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void i6(ye8<? super Boolean> observer) {
        b_3.h6(new AnyObserver<T>(observer, predicate));
    }

    public static final class AnyObserver<T> extends DeferredScalarSubscription<Boolean>
            implements ah2<T> {

        private static final long serialVersionUID = -2311252482644620661L;

        public final ox6<? super T> predicate;

        public hf8 upstream;

        public boolean done;

        public AnyObserver(ye8<? super Boolean> downstream, ox6<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            // Besides the deferred value, upstream is cancelled so no further items are tested.
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(hf8 s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Everything is requested at once, since the output is a single Boolean decided by
                // the first match.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                ej1.b(e);
                // A throwing predicate cancels upstream and ends the stream with that error;
                // onError sets done.
                upstream.cancel();
                onError(e);
                return;
            }
            // The first match completes with true. Items after it are ignored, and a later error
            // goes to qo7.Y, not downstream.
            if (b) {
                done = true;
                upstream.cancel();
                complete(true);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                qo7.Y(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Completion without a match emits false, so an empty source gives false.
            if (!done) {
                done = true;
                complete(false);
            }
        }
    }
}
