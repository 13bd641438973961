package unnamed;

/** Work that can be paused, woken and resumed; awaitResume waits while paused, then runs the task. */
public interface Pausable {
    boolean awaitResume(Task fallback, int timeoutMs);

    void wakeUp();

    void resume();

    void pause();

    /** What runs once the wait is over; its answer is awaitResume's. */
    interface Task {
        boolean execute();
    }
}
