/*
 * Stand-in for Retrofit's ResultObservable.ResultObserver (retrofit2.adapter.rxjava2), a private
 * class the app's copy names by its short name. Each value is handed on wrapped in a Result (a
 * value that is not yet a Response is taken as a successful one); an error becomes a Result error
 * followed by completion.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public final class gj5<R> implements Observer<R> {
    private final Observer<? super Result<R>> observer;

    public gj5(Observer<? super Result<R>> observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        observer.onSubscribe(disposable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(R value) {
        Response<R> response = value instanceof Response ? (Response<R>) value : Response.success(value);
        observer.onNext(Result.response(response));
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            observer.onNext(Result.<R>error(throwable));
        } catch (Throwable t) {
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
            return;
        }
        observer.onComplete();
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }
}
