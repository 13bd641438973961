package unnamed;

/** The class whose monitor guards the creation of the process-wide service providers. */
public final class SingletonLock {
    private SingletonLock() {
    }
}
