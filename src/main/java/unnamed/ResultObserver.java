package unnamed;

import io.reactivex.SingleObserver;

/** Receives the one value or the error of a single-valued source. */
public interface ResultObserver<T> extends SingleObserver<T> {
}
