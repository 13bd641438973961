package unnamed;

/**
 * The state of one payment as a pay factory reports it: 3 started, 1 paid, 2 cancelled, -1 failed.
 */
public class PayResultHolder<T> {
    public int status;
    public T data;

    /** The outcome: the status. */
    public int getResult() {
        return status;
    }
}
