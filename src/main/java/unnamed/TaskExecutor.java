/*
 * Runs callables or runnables, each labeled with a string tag.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface TaskExecutor {
    void submit(Callable task, String tag);

    void execute(final Runnable task, String tag);
}
