package unnamed;

import android.content.Context;

/** An event counted each time it happens (a gift effect's download, say). */
public class EventCountModel extends CountEvent {
    public EventCountModel(Context context, String eventId) {
        super(context, eventId);
    }
}
