package unnamed;

/** Wraps a downstream observer into one that the upstream can be subscribed with. */
public interface LiftOperator<Downstream, Upstream> {
    ResultObserver<? super Upstream> apply(ResultObserver<? super Downstream> observer) throws Exception;
}
