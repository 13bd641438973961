/*
 * Runs callables or runnables, each labeled with a string tag.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public interface TaskExecutor {
    void submit(Callable task, String tag);

    void execute(final Runnable task, String tag);

    /** Runs the task through execute and gives its future. */
    default <T> Future<T> submit(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        execute(future, "future");
        return future;
    }

    /** The shared executor: a pool of background threads. */
    static TaskExecutor getInstance() {
        return Shared.INSTANCE;
    }

    /** The pool behind getInstance. */
    final class Shared implements TaskExecutor {
        static final Shared INSTANCE = new Shared();
        private final ExecutorService pool = Executors.newCachedThreadPool();

        @Override
        public void submit(Callable task, String tag) {
            pool.execute(() -> {
                try {
                    task.call();
                } catch (Exception e) {
                    LogUtils.error(tag, "task failed: " + e);
                    LogUtils.error(e);
                }
            });
        }

        @Override
        public void execute(Runnable task, String tag) {
            pool.execute(task);
        }
    }

    /** Runs the task on the executor's background threads. */
    default void executeOnBackgroundThread(Runnable task) {
        execute(task, "background");
    }
}
