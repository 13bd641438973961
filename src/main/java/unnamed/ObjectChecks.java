/*
 * Returns the argument itself, so a check fits inside an assignment; null throws.
 */
package unnamed;

public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
