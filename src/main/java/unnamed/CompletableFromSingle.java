/*
 * Adapts a single source to a completable by dropping its value: success becomes completion, and
 * errors and the disposable are forwarded unchanged to the completable observer.
 */
package unnamed;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public final class CompletableFromSingle<T> extends Completable {

    public final SingleSource<T> source;

    public CompletableFromSingle(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        source.subscribe(new CompletableFromSingleObserver<T>(s));
    }

    public static final class CompletableFromSingleObserver<T> implements SingleObserver2<T> {

        public final CompletableObserver downstream;

        public CompletableFromSingleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        /**
         * The value is ignored; only the fact that it arrived is signalled.
         */
        @Override
        public void onSuccess(T value) {
            downstream.onComplete();
        }
    }
}
