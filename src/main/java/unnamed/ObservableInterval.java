/*
 * Observable that emits 0, 1, 2 and so on, first after initialDelay and then every period, on the
 * given scheduler. The counter lives in IntervalObserver, which also holds the scheduled task so
 * that disposing it stops the ticks.
 */
package unnamed;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableInterval extends Observable<Long> {

    public final Scheduler scheduler;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ObservableInterval(long initialDelay,
            long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        IntervalObserver os = new IntervalObserver(observer);
        // onSubscribe is called before scheduling, so downstream can dispose before the first
        // tick.
        observer.onSubscribe(os);
        
        Scheduler sch = scheduler;
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            // The worker is stored before scheduling because a trampoline worker runs the periodic
            // ticks on the subscribing thread, so dispose must already be able to reach it.
            os.setResource(worker);
            worker.schedulePeriodically(os, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(os, initialDelay, period, unit);
            os.setResource(d);
        }
    }

    public static final class IntervalObserver extends AtomicReference<Disposable>
    implements Disposable, Runnable {
        private static final long serialVersionUID = 346773832286157679L;

        public final Observer<? super Long> downstream;
        
        public long count;
        
        public IntervalObserver(Observer<? super Long> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void run() {
            // A tick that fires after dispose emits nothing.
            if (get() != DisposableHelper.DISPOSED) {
                downstream.onNext(count++);
            }
        }
        
        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
        
        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
        
        public void setResource(Disposable d) {
            // setOnce stores only the first resource. If the observer is already disposed, the new
            // resource is disposed at once, so a task scheduled after dispose is cancelled.
            DisposableHelper.setOnce(this, d);
        }
    }

}
