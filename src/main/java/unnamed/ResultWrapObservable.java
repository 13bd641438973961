/*
 * Adapts an RxJava Observable of values into an Observable of Retrofit Result wrappers. It
 * subscribes to the source only when this observable is subscribed, passing events through a gj5
 * observer built around the downstream observer.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.internal.EverythingIsNonNull;

@EverythingIsNonNull
public final class ResultWrapObservable<T> extends Observable<Result<T>> {

    public final Observable<T> source;

    public ResultWrapObservable(Observable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer<? super Result<T>> observer) {
        source.subscribe(new gj5<>(observer));
    }
}
