package unnamed;

/** A single-valued source; subscribe hands the observer to subscribeActual. */
public abstract class BaseSingle<T> implements ValueSource<T> {
    @Override
    public final void subscribe(ResultObserver<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(ResultObserver<? super T> observer);
}
