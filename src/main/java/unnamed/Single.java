package unnamed;

/** A source of one value; subscribe hands the observer to subscribeActual. */
public abstract class Single<T> {
    public final void subscribe(SingleObserver2<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(SingleObserver2<? super T> observer);
}
