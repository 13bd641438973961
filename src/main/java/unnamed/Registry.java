package unnamed;

import org.apache.log4j.MDC;

/** Reads the logging context of the current thread. */
public final class Registry {
    private Registry() {
    }

    public static Object get(String key) {
        return MDC.get(key);
    }
}
