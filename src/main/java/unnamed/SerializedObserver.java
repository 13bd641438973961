/*
 * Each of the four callbacks passes straight to one wrapped RxJava serializer, so this class adds
 * only the Observer2 type.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Serializes the calls to an observer, as RxJava's SerializedObserver does, as an Observer2. */
public final class SerializedObserver<T> implements Observer2<T> {
    /**
     * Every call goes through this single serializer, so its ordering covers the whole stream.
     */
    private final io.reactivex.observers.SerializedObserver<T> serial;

    public SerializedObserver(Observer<? super T> downstream) {
        serial = new io.reactivex.observers.SerializedObserver<>(downstream);
    }

    @Override
    public void onSubscribe(Disposable d) {
        serial.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        serial.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        serial.onError(e);
    }

    @Override
    public void onComplete() {
        serial.onComplete();
    }
}
