package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Counts the app's events for its analytics: each event with its label, kept in order.
 */
public final class Analytics {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    public static void onEvent(String event, String label) {
        EVENTS.add(event + ":" + label);
        Logger3.debug("Analytics", event, label);
    }

    public static List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    /** An event counted for Firebase's analytics. */
    public static void onFirebaseEvent(String event) {
        onEvent(event, "firebase");
    }

    /** An event counted for Adjust (its event token). */
    public static void onAdjustEvent(String token) {
        onEvent(token, "adjust");
    }
}
