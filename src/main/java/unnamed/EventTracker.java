package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the user's actions for the analytics: each event is logged and kept, with its value, in
 * the order it happened (the analytics SDK is not part of this build).
 */
public final class EventTracker {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private EventTracker() {
    }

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
}
