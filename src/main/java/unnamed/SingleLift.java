/*
 * Builds a Single whose onLift wraps each downstream observer when a subscriber arrives. The
 * wrapper must be non-null and is subscribed to source. If building the wrapper fails, the error
 * goes to the downstream and source is never subscribed.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * 通过onLift包装下游观察者后订阅上游Single
 **/
public final class SingleLift<T, R> extends BaseSingle<R> {
    /**
     * 上游Single.
     */
    public final ValueSource<T> source;
    /**
     * 代理函数.
     */
    public final LiftOperator<? extends R, ? super T> onLift;

    public SingleLift(ValueSource<T> source, LiftOperator<? extends R, ? super T> onLift) {
        this.source = source;
        this.onLift = onLift;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> t) {
        ResultObserver observer;
        //由onLift生成代理观察者，持有下游观察者对象
        try {
            observer = ObjectChecks.requireNonNull(onLift.apply(t), "The onLift returned a null SingleObserver");
        } catch (Throwable ex) {
            // 生成失败时把错误交给下游观察者
            ThrowableChecks.throwIfFatal(ex);
            // EmptyDisposable.error calls onSubscribe with a disposed disposable before onError,
            // so the downstream still sees onSubscribe first.
            EmptyDisposable.error(ex, t);
            return;
        }
        //用代理观察者订阅上游Single，后续事件由代理观察者转交下游
        source.subscribe(observer);
    }
}
