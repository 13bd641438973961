/*
 * Abstract base that keeps the upstream passed to its constructor and returns that same instance
 * from the final source().
 */
package unnamed;

public abstract class SourceBackedObservable<T, R> extends jj5<R> implements
        w43<T> {

    public final vl5<T> upstream;

    public SourceBackedObservable(vl5<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final vl5<T> source() {
        return this.upstream;
    }
}
