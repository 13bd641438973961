package unnamed;

import android.content.Context;

/**
 * An analytics event reported together with the current user's gender
 * (EventTracker.onEventHappenTypeForGender).
 */
public class EventParam {
    public final Context context;
    public final String eventId;

    public EventParam(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
