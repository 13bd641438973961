/*
 * Drops items from the main source until the other source emits an item or completes, then
 * forwards every later main item. subscribeActual wraps the downstream in a serialized observer
 * and gives both inner observers one two-slot composite disposable: slot 0 for the main source,
 * slot 1 for the other. It subscribes other before source, so the gate can open before main items
 * arrive. The other observer only writes the volatile gate flag, and the main observer reads it on
 * each item. An error from either side disposes both subscriptions and is passed downstream.
 */
package unnamed;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableSkipUntil<T, U> extends AbstractObservableWithUpstream<T, T> {

    public final ObservableSource<U> other;

    public ObservableSkipUntil(ObservableSource<T> source, ObservableSource<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        SerializedObserver<T> serial = new SerializedObserver<T>(observer);
        // Disposing this from downstream cancels both subscriptions together.
        ArrayCompositeDisposable frc = new ArrayCompositeDisposable(2);

        serial.onSubscribe(frc);

        SkipUntilMainObserver<T> sus = new SkipUntilMainObserver<T>(serial, frc);

        other.subscribe(new ObservableSkipUntil.SkipUntilOtherObserver(frc, sus, serial));

        source.subscribe(sus);
    }

    public final class SkipUntilOtherObserver implements Observer2<U> {

        public final ArrayCompositeDisposable frc;

        public final ObservableSkipUntil.SkipUntilMainObserver<T> parent;

        public final SerializedObserver<T> downstream;

        public Disposable upstream;

        public SkipUntilOtherObserver(ArrayCompositeDisposable frc, ObservableSkipUntil.SkipUntilMainObserver<T> parent,
                SerializedObserver<T> downstream) {
            this.frc = frc;
            this.parent = parent;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                frc.setResource(1, d);
            }
        }

        @Override
        public void onNext(U t) {
            // One item is enough to open the gate, so the other subscription is cancelled here
            // rather than kept alive.
            upstream.dispose();
            parent.gate = true;
        }

        @Override
        public void onError(Throwable t) {
            frc.dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Completion with no item also opens the gate, unlike an error, which ends the whole
            // sequence.
            parent.gate = true;
        }
    }

    public static final class SkipUntilMainObserver<T> implements Observer2<T> {

        public final Observer2<? super T> downstream;

        public final ArrayCompositeDisposable frc;

        public Disposable upstream;

        public volatile boolean gate;

        /**
         * Read and written only in the main observer's onNext, so it needs no volatile; once set,
         * later items skip the volatile gate read.
         */
        public boolean open;

        public SkipUntilMainObserver(Observer2<? super T> downstream, ArrayCompositeDisposable frc) {
            this.downstream = downstream;
            this.frc = frc;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                frc.setResource(0, d);
            }
        }

        @Override
        public void onNext(T t) {
            if (open) {
                downstream.onNext(t);
            } else
                if (gate) {
                    open = true;
                    downstream.onNext(t);
                }
        }

        @Override
        public void onError(Throwable t) {
            frc.dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            frc.dispose();
            downstream.onComplete();
        }
    }
}
