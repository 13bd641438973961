package unnamed;

/**
 * The outcome of a piece of work: its result, or the exception that ended it.
 */
public class Task<T> {
    T result;
    Exception exception;
    boolean complete;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
