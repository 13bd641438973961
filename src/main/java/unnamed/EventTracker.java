package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        track(eventId, null);
    }

    public static void onEventValue(String eventId, String value) {
        track(eventId, value);
    }

    private static void track(String eventId, String value) {
        String event = value == null ? eventId : eventId + "=" + value;
        events.add(event);
        Logger3.d("EventTracker", event);
    }

    /** The events tracked so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void onEvent(String event) {
        Analytics.onEvent(event, "");
    }

    /** Counts one happening of the event. */
    public static void onEventHappenCount(CountEvent event) {
        if (event == null) return;
        track(event.getEventId(), null);
    }

    /** Reports the event with the current user's gender as its value. */
    public static void onEventHappenTypeForGender(EventParam event) {
        if (event == null) return;
        track(event.getEventId(), "gender_" + UserSession.getGender());
    }

    /** Tracks an event that carries no value. */
    public static void track(String event) {
        Analytics.onEvent(event, "");
    }

    /** Tracks an event with its value (a feed preview's kind, say). */
    public static void onEvent(String eventId, String value) {
        track(eventId, value);
    }

    /** Logs an event of the screen that carries no value. */
    public static void logEvent(Context context, String eventId) {
        track(eventId, null);
    }

    /** The price of a valuable gift sent (in dollars, two decimals). */
    public static void trackPrice(String price) {
        onEventValue("gift_price", price);
    }

    /** Records a screen's event (as onEvent). */
    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /** Records an event with its value (as onEventValue). */
    public static void trackEventValue(String eventId, String value) {
        onEventValue(eventId, value);
    }

    /** Tracks an event with its value (as onEventValue). */
    public static void onEventWithValue(String eventId, String value) {
        onEventValue(eventId, value);
    }

    public static void onEventWithParam(String eventId, String value) {
        onEventValue(eventId, value);
    }

    public static void trackEventValue(String eventId, long value) {
        trackEventValue(eventId, String.valueOf(value));
    }
}
