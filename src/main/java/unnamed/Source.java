/*
 * Exposes an RxJava ObservableSource of T through a single getter.
 */
package unnamed;
import io.reactivex.ObservableSource;

public interface Source<T> {
  ObservableSource<T> getHolder();
}
