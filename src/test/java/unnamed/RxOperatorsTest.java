/*
 * Checks RxJava 2 operators against small sources: plain Flowables, subjects, a TestScheduler for
 * timed ticks and hand-written single-value sources. Results are read either through TestObserver
 * or through Recorder, which keeps the last value or error it received.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class RxOperatorsTest {
    /** Keeps what a single-valued source told it. */
    static final class Recorder<T> implements SingleObserver2<T>, ResultObserver<T> {
        /**
         * One recorder is reused across subscriptions and each new result overwrites got, so every
         * assert reads the latest outcome.
         */
        Object got;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(T t) {
            got = t;
        }

        @Override
        public void onError(Throwable e) {
            got = e;
        }
    }

    @Test
    public void anyEmitsTrueOnFirstMatchAndFalseWithout() {
        // The result is true at the first matching item, and false only once the source completes
        // with no match.
        new ObservableAny<>(Flowable.just(1, 2, 3), v -> v == 2).test().assertResult(true);
        new ObservableAny<>(Flowable.just(1, 2, 3), v -> v > 5).test().assertResult(false);
    }

    @Test
    public void intervalTicksFromZeroOnTheScheduler() {
        TestScheduler scheduler = new TestScheduler();
        // The first tick comes at delay 0 and then every 10 ms, so by 25 ms the ticks at 0, 10 and
        // 20 ms have emitted 0, 1 and 2.
        TestObserver<Long> t = new ObservableInterval(0, 10, TimeUnit.MILLISECONDS, scheduler).test();
        scheduler.advanceTimeBy(25, TimeUnit.MILLISECONDS);
        t.assertValues(0L, 1L, 2L);
        t.dispose();
        // After dispose, 50 more milliseconds add no ticks.
        scheduler.advanceTimeBy(50, TimeUnit.MILLISECONDS);
        t.assertValueCount(3);
    }

    @Test
    public void skipUntilDropsItemsBeforeTheOtherSignals() {
        PublishSubject<Integer> main = PublishSubject.create();
        PublishSubject<String> other = PublishSubject.create();
        TestObserver<Integer> t = new ObservableSkipUntil<>(main, other).test();
        // 1 arrives before other has emitted and is dropped; once other signals, 2 passes through.
        main.onNext(1);
        other.onNext("go");
        main.onNext(2);
        main.onComplete();
        t.assertResult(2);
    }

    @Test
    public void countingEmitsOneForAValueAndZeroWhenEmpty() {
        // A Maybe with a value counts 1, and an empty one still emits 0 rather than nothing.
        new CountingObservable<>(Maybe.just("x")).test().assertResult(1L);
        new CountingObservable<>(Maybe.empty()).test().assertResult(0L);
    }

    @Test
    public void doAfterTerminateRunsTheActionAfterTheValue() {
        int[] runs = {0};
        new SingleDoAfterTerminate<>(io.reactivex.Single.just(5), () -> runs[0]++).test().assertResult(5);
        // The action ran exactly once for the single value.
        assertEquals(1, runs[0]);
    }

    @Test
    public void completableFromSingleCompletesOnSuccess() {
        TestObserver<Void> t = new TestObserver<>();
        new CompletableFromSingle<>(io.reactivex.Single.just(1)).subscribe(t);
        // assertResult with no arguments means completion with no values and no error.
        t.assertResult();
    }

    @Test
    public void callableSingleEmitsTheCallableOrDefaultAfterCompletion() {
        Recorder<Integer> r = new Recorder<>();
        // The third argument is a default: when the callable is null, 9 is emitted after the
        // completable completes.
        new CallableSingle<>(Completable.complete(), () -> 7, null).subscribe(r);
        assertEquals(7, r.got);
        new CallableSingle<Integer>(Completable.complete(), null, 9).subscribe(r);
        assertEquals(9, r.got);
        RuntimeException boom = new RuntimeException("x");
        // An error from the completable reaches the observer unchanged.
        new CallableSingle<>(Completable.error(boom), () -> 7, null).subscribe(r);
        assertEquals(boom, r.got);
    }

    @Test
    public void liftPassesValuesThroughTheOperatorsObserver() {
        // The source calls onSubscribe before onSuccess, as a single source must.
        ValueSource<Integer> two = o -> {
            o.onSubscribe(Disposables.empty());
            o.onSuccess(2);
        };
        // The operator wraps the downstream observer and rewrites each value on its way down, so 2
        // becomes "#2".
        LiftOperator<String, Integer> toText = down -> new ResultObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                down.onSubscribe(d);
            }

            @Override
            public void onSuccess(Integer v) {
                down.onSuccess("#" + v);
            }

            @Override
            public void onError(Throwable e) {
                down.onError(e);
            }
        };
        Recorder<String> r = new Recorder<>();
        new SingleLift<>(two, toText).subscribe(r);
        assertEquals("#2", r.got);
        // An operator that returns no observer gives the downstream a NullPointerException through
        // onError instead of throwing out of subscribe.
        new SingleLift<Integer, String>(two, down -> null).subscribe(r);
        assertEquals(NullPointerException.class, r.got.getClass());
    }

    @Test
    public void resultWrapObservableWrapsValuesAndErrors() {
        TestObserver<retrofit2.adapter.rxjava2.Result<String>> values =
                new ResultWrapObservable<>(io.reactivex.Observable.just("a")).test();
        // Each value is wrapped in a Result whose response body is the value.
        assertEquals("a", values.values().get(0).response().body());
        values.assertComplete();
        IllegalStateException boom = new IllegalStateException("boom");
        TestObserver<retrofit2.adapter.rxjava2.Result<String>> failed =
                new ResultWrapObservable<>(io.reactivex.Observable.<String>error(boom)).test();
        // An upstream error becomes a Result carrying that error, and the stream then completes
        // without an error.
        assertEquals(boom, failed.values().get(0).error());
        failed.assertNoErrors().assertComplete();
    }
}
