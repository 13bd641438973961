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

    public static void onEvent(String event) {
        Analytics.onEvent(event, "");
    }
}
