package unnamed;

import android.content.Context;

/** One counted statistics event: its name and the screen's context. */
public class TrackEvent {
    public final Context context;
    public final String eventId;

    public TrackEvent(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public Context getContext() {
        return context;
    }

    public String getEventId() {
        return eventId;
    }
}
