package unnamed;

public final class SyncResultSubscriber<T> extends j30<T> {
    @Override
    public void onError(Throwable e) {
        a = null;
        b = e;
        countDown();
    }

    @Override
    public void onNext(T t) {
        a = t;
    }
}
