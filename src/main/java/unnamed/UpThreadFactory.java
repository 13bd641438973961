/*
 * Makes threads that first try to set the Android thread priority and then run the task. Any
 * Throwable from the task is logged and does not reach the uncaught handler.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class UpThreadFactory implements ThreadFactory {

    public final int priority;

    public UpThreadFactory(int priority) {
        this.priority = priority;
    }

    private void runWithPriority(Runnable runnable) {
        try {
            // setThreadPriority acts on the calling thread, so it must run inside the new thread,
            // which is why newThread wraps the task.
            android.os.Process.setThreadPriority(priority);
        } catch (Throwable ignore) {
            // priority change is best effort
        }
        try {
            runnable.run();
        } catch (Throwable e) {
            Logger3.error("UpThreadFactory.error.thread=" + Thread.currentThread());
            Logger3.error(e.toString());
        }
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrapperRunnable = () -> runWithPriority(runnable);
        final Thread thread = new Thread(wrapperRunnable);
        thread.setName("UpThreadFactory-" + thread.getId());

        return thread;
    }
}
