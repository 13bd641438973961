package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the live room's events on the app's default EventBus; a null event is dropped.
 */
public final class EventPoster {
    private EventPoster() {
    }

    public static void post(Object event) {
        if (event == null) return;
        EventBus.getDefault().post(event);
    }

    private static final EventPoster INSTANCE = new EventPoster();

    /** The poster a service posts its events through (one for the process). */
    public static EventPoster get(android.content.Context context) {
        return INSTANCE;
    }
}
