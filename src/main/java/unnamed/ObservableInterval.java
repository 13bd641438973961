package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableInterval extends n86<Long> {

    public final gr7 scheduler;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ObservableInterval(long initialDelay,
            long period, TimeUnit unit, gr7 scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void G5(ie6<? super Long> observer) {
        IntervalObserver os = new IntervalObserver(observer);
        // onSubscribe runs before anything is scheduled, so downstream can dispose before the
        // first tick.
        observer.onSubscribe(os);
        
        gr7 sch = scheduler;
        // An ur8 scheduler runs the periodic task on a single worker from d(). That worker becomes
        // the observer's resource, so disposing the observer also disposes the worker.
        if (sch instanceof ur8) {
            gr7.c worker = sch.d();
            os.setResource(worker);
            worker.d(os, initialDelay, period, unit);
        } else {
            aa1 d = sch.h(os, initialDelay, period, unit);
            os.setResource(d);
        }
    }

    public static final class IntervalObserver extends AtomicReference<aa1>
    implements aa1, Runnable {
        private static final long serialVersionUID = 346773832286157679L;

        public final ie6<? super Long> downstream;
        
        public long count;
        
        public IntervalObserver(ie6<? super Long> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void run() {
            // Ticks after dispose are dropped. The count starts at 0 and goes up by 1 per tick: 0,
            // 1, 2, ...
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
        
        public void setResource(aa1 d) {
            // setOnce keeps only the first resource. If the observer is already disposed, the new
            // resource is disposed as well.
            DisposableHelper.setOnce(this, d);
        }
    }

}
