/*
 * Flowable operator that tests each source item with the predicate and emits a single Boolean:
 * true at the first match, or false when the source completes without one. It requests all items
 * from upstream at once and cancels upstream on a match or on a predicate error.
 */
package unnamed;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits a Boolean that tells whether any item from the source satisfies the predicate.
 * 
 * @param <T> the value type
 */
public final class ObservableAny<T> extends AbstractFlowableWithUpstream<T, Boolean> {
    public final Predicate<? super T> predicate;

    public ObservableAny(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> observer) {
        source.subscribe(new AnyObserver<T>(observer, predicate));
    }

    public static final class AnyObserver<T> extends DeferredScalarSubscription<Boolean>
            implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -2311252482644620661L;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AnyObserver(Subscriber<? super Boolean> downstream, Predicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            // Cancels both the pending result and the upstream subscription.
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription when upstream is already set.
            if (SubscriptionHelper.validate(upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // All items are requested because only one Boolean is ever emitted. Downstream
                // demand for that value is held by DeferredScalarSubscription.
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
                // Fatal errors are rethrown. Any other error cancels upstream and ends the stream
                // with the predicate's error.
                Exceptions.throwIfFatal(e);
                upstream.cancel();
                onError(e);
                return;
            }
            // The first match completes with true. Items after it are ignored, and a later error
            // goes to RxJavaPlugins.onError, not downstream.
            if (b) {
                done = true;
                upstream.cancel();
                complete(true);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The same route applies to an error that arrives after an earlier error.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // An empty source completes with false.
            if (!done) {
                done = true;
                complete(false);
            }
        }
    }
}
