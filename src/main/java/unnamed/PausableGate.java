/*
 * Lets worker threads block while a paused flag is set. awaitResume waits on a condition guarded
 * by one lock, and resume clears the flag and then signals every waiter. pause only sets the flag,
 * so threads stop at their next awaitResume call, not at once. Reading the atomic flag before
 * locking lets the unpaused path skip the lock entirely.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 可暂停,恢复阻塞主机,用来阻塞和恢复线程.
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class PausableGate implements Pausable {
    public Lock lock = new ReentrantLock();
    public Condition resumeCondition = lock.newCondition();
    public final AtomicBoolean paused = new AtomicBoolean(false);

    @Override
    public boolean awaitResume(Pausable.Task fallback, int timeoutMs) {
        // The flag is checked again under the lock, which catches a resume that lands between this
        // read and acquiring the lock.
        if (paused.get()) {
            try {
                lock.lock();
                // waits a single time; a negative timeout waits without limit
                if (paused.get()) {
                    if (timeoutMs >= 0) {
                        try {
                            // A timeout or a plain wakeup falls through to the fallback without
                            // rechecking paused.
                            resumeCondition.await(timeoutMs, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException ignored) {
                            // An interrupt during a timed wait runs the fallback. An interrupt
                            // during an untimed wait returns true without running it.
                            return fallback.execute();
                        }
                    } else {
                        try {
                            resumeCondition.await();
                        } catch (InterruptedException ignored) {
                            return true;
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
        return fallback.execute();
    }

    @Override
    public void wakeUp() {
        lock.lock();
        try {
            resumeCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void resume() {
        // compareAndSet makes repeated calls harmless, and wakeUp runs even if the gate was not
        // paused.
        paused.compareAndSet(true, false);
        wakeUp();
    }

    @Override
    public void pause() {
        paused.compareAndSet(false, true);
    }
}
