/*
 * Abstract base that keeps the upstream passed to its constructor and returns that same instance
 * from the final source().
 */
package unnamed;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

public abstract class SourceBackedObservable<T, R> extends Observable<R> implements
        HasUpstreamObservableSource<T> {

    public final ObservableSource<T> upstream;

    public SourceBackedObservable(ObservableSource<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final ObservableSource<T> source() {
        return this.upstream;
    }
}
