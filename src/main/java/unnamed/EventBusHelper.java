package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: screens register while they show, and events are posted to all of them.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** Posts the event; an absent one (an extra the intent lacks, say) reaches no one. */
    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
