package unnamed;

/** An RxJava observer. */
public interface Observer2<T> extends io.reactivex.Observer<T> {
}
