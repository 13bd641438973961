/*
 * Delivers item and terminal signals from concurrent sources to one Observer2 or StreamSubscriber,
 * using a shared AtomicInteger and an AtomicThrowable. The counter is 0 while idle; an emitting
 * thread raises it to 1, and each terminal call increments it. Only the caller that moves it from
 * 0 delivers onError or onComplete. A terminal call that arrives during onNext is delivered by the
 * emitting thread after its decrement. Errors collect in the AtomicThrowable, and terminate()
 * returns the combined error, if any.
 */
package unnamed;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static helper methods that serialize onNext, onError and onComplete calls
 * coming from concurrent sources.
 */
public final class DrainHelper {

    /** Utility class, no instances. */
    public DrainHelper() {
        // Throws, so any attempt to instantiate fails at runtime.
        throw new IllegalStateException("No instances!");
    }

    public static void drainTerminalObserver(Observer2<?> subscriber,
                                             AtomicInteger terminating, AtomicThrowable errorQueue) {
        // Takes effect only when no onNext is running and no terminal signal has been sent.
        // Otherwise the running emitter delivers it. Example: an emitter sets 1, this call sees 1
        // and bumps to 2, and the emitter's decrement leaves 1, so it terminates.
        if (terminating.getAndIncrement() == 0) {
            Throwable ex = errorQueue.terminate();
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }

    public static void drainTerminalSubscriber(
            StreamSubscriber<?> subscriber,
            AtomicInteger terminating,
            AtomicThrowable errorQueue) {
        // Same protocol as drainTerminalObserver, for a StreamSubscriber.
        if (terminating.getAndIncrement() == 0) {
            Throwable ex = errorQueue.terminate();
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }

    public static void addErrorObserver(
            Observer2<?> subscriber,
            Throwable error,
            AtomicInteger terminating,
            AtomicThrowable errorQueue
    ) {
        // addThrowable returns false once the queue has been terminated. The late error then goes
        // to ErrorHooks.onError instead of the subscriber.
        if (errorQueue.addThrowable(error)) {
            if (terminating.getAndIncrement() == 0) {
                // terminate() returns every error gathered so far, including this one.
                subscriber.onError(errorQueue.terminate());
            }
        } else {
            ErrorHooks.onError(error);
        }
    }

    public static void addErrorSubscriber(
            StreamSubscriber<?> subscriber,
            Throwable error,
            AtomicInteger terminating,
            AtomicThrowable errorQueue
    ) {
        if (errorQueue.addThrowable(error)) {
            if (terminating.getAndIncrement() == 0) {
                subscriber.onError(errorQueue.terminate());
            }
        } else {
            ErrorHooks.onError(error);
        }
    }

    public static <T> void drainObserverNext(Observer2<? super T> subscriber, T item,
                                             AtomicInteger terminating,
                                             AtomicThrowable errorQueue) {
        // Checks the counter before the compare-and-set so a terminated stream skips it. Items
        // that arrive while another onNext runs, or after termination, are dropped.
        if (terminating.get() == 0) {
            if (terminating.compareAndSet(0, 1)) {
                subscriber.onNext(item);

                // A nonzero result means a terminal call came in during onNext. The counter never
                // returns to 0 after that, so later items are dropped.
                if (terminating.decrementAndGet() != 0) {
                    Throwable ex = errorQueue.terminate();
                    if (ex != null) {
                        subscriber.onError(ex);
                    } else {
                        subscriber.onComplete();
                    }
                }
            }
        }
    }

    public static <T> void drainSubscriberNext(
            StreamSubscriber<? super T> subscriber,
            T item,
            AtomicInteger terminating,
            AtomicThrowable errorQueue) {
        // Same protocol as drainObserverNext, for a StreamSubscriber.
        if (terminating.get() == 0) {
            if (terminating.compareAndSet(0, 1)) {
                subscriber.onNext(item);

                if (terminating.decrementAndGet() != 0) {
                    Throwable ex = errorQueue.terminate();
                    if (ex != null) {
                        subscriber.onError(ex);
                    } else {
                        subscriber.onComplete();
                    }
                }
            }
        }
    }
}
