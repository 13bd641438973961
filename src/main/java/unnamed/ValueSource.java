package unnamed;

/** A source of one value or an error. */
public interface ValueSource<T> {
    void subscribe(ResultObserver<? super T> observer);
}
