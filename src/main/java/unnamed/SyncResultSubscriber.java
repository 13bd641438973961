/*
 * A blocking observer: onNext only records the latest value, and onError clears the value, stores
 * the error and calls countDown.
 */
package unnamed;

public final class SyncResultSubscriber<T> extends BlockingValueObserver<T> {
    @Override
    public void onError(Throwable e) {
        value = null;
        error = e;
        countDown();
    }

    @Override
    public void onNext(T t) {
        value = t;
    }
}
