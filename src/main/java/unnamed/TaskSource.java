package unnamed;

/**
 * Completes a Task once, with a result or an exception.
 */
public class TaskSource<T> {
    private final Task<T> task = new Task<>();

    public void setResult(T result) {
        if (!task.complete) {
            task.result = result;
            task.complete = true;
        }
    }

    public void setException(Exception exception) {
        if (!task.complete) {
            task.exception = exception;
            task.complete = true;
        }
    }

    public Task<T> getTask() {
        return task;
    }
}
