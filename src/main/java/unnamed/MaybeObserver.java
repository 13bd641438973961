package unnamed;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Receives the outcome of a source that ends with a single value, an error, or completion without a value.
 *
 * @param <T>
 *            the value type
 */
public interface MaybeObserver<T> {

    /**
     * Called with the Disposable of the subscription.
     * @param d the Disposable of the subscription
     */
    void onSubscribe(@NonNull Disposable d);

    /**
     * Called with the single value.
     * @param t the value
     */
    void onSuccess(@NonNull T t);

    /**
     * Called when the source fails.
     * @param e the error encountered
     */
    void onError(@NonNull Throwable e);

    /**
     * Called when the source finishes without a value.
     */
    void onComplete();
}
