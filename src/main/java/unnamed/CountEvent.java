package unnamed;

import android.content.Context;

/**
 * An analytics event that is only counted (no value), as EventTracker.onEventHappenCount takes it.
 */
public class CountEvent {
    public final Context context;
    public final String eventId;

    public CountEvent(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
