package unnamed;

/**
 * Logs the steps of getting the OAID.
 */
public final class OaidLogger {
    private OaidLogger() {
    }

    public static void debug(String step, String what, Object value) {
        Logger3.debug("OAID", step, what, value);
    }
}
