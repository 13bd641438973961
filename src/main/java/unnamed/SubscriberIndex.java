package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/** A generated index of subscriber methods that a MessageBus reads instead of reflecting. */
public interface SubscriberIndex extends SubscriberInfoIndex {
}
