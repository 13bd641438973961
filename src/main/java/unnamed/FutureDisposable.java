/*
 * Holds a scheduled task's Future in the inherited atomic reference. setFuture installs the Future
 * unless the holder is already finished or disposed; when it is finished the Future is ignored,
 * and when it is disposed the Future is cancelled. dispose swaps in the DISPOSED marker and
 * cancels whatever Future was held.
 */
package unnamed;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.SchedulerRunnableIntrospection;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a Disposable container that wraps an existing Future.
 */
public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable, SchedulerRunnableIntrospection {

    private static final long serialVersionUID = 1811839108042568751L;

    /**
     * FINISHED and DISPOSED are markers compared only by identity. Once either is stored,
     * setFuture and dispose leave the reference as it is, and isDisposed reports true for both.
     */
    public static final FutureTask<Void> FINISHED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    public final Runnable runnable;
    public Thread runner;

    public FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        Future<?> current = get();
        if (current != FINISHED
                && current != DISPOSED
                && compareAndSet(current, DISPOSED)) {
            if (current != null) {
                // Cancels with interruption unless the calling thread is runner, so a task that
                // disposes itself is not interrupted.
                current.cancel(runner != Thread.currentThread());
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    /**
     * Sets the Future on this container.
     *
     * @param future the future to set
     */
    public final void setFuture(Future<?> future) {
        // Loops again when another thread changes the reference between get and compareAndSet.
        for (; ; ) {
            Future<?> current = get();

            if (current == FINISHED) {
                break;
            }
            if (current == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                break;
            }
            if (compareAndSet(current, future)) {
                break;
            }
        }
    }

    @Override
    public Runnable getWrappedRunnable() {
        return runnable;
    }
}
