package unnamed;

/**
 * Tracks the app's events with a value each, for its analytics.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event, String key, Object value) {
        Analytics.onEvent(event, key + "=" + value);
    }

    /** Tracks an event that carries no value. */
    public static void track(android.content.Context context, String event) {
        Analytics.onEvent(event, "");
    }
}
