package unnamed;

import io.reactivex.SingleObserver;

/** Receives one value or an error. */
public interface SingleObserver2<T> extends SingleObserver<T> {
}
