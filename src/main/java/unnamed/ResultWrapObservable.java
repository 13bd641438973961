package unnamed;

@fk1
public final class ResultWrapObservable<T> extends r08<e46<T>> {

    public final r08<T> source;

    public ResultWrapObservable(r08<T> source) {
        this.source = source;
    }

    @Override
    public void b1(final w38<? super e46<T>> observer) {
        source.b(new gj5<>(observer));
    }
}
