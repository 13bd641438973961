package unnamed;

/** Checks the room's messages against the room's state: an async PK message counts only for the current period. */
public final class MessageValidator {
    /** The async PK period the room is in; set when the room's async PK info updates. */
    public static int asyncPkPeriod;

    private MessageValidator() {
    }

    public static boolean isCurrentAsyncPkPeriod(int period) {
        return period == asyncPkPeriod;
    }
}
