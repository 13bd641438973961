/*
 * Turns a SubscriberConfigBuilder's fields into a configured EventBus. Each flag is copied onto an
 * EventBusBuilder, then the optional subscriber indexes and the classes exempt from method checks
 * are added, and the bus is built once in the constructor.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

/** An event bus (greenrobot's EventBus) made with the settings a SubscriberConfigBuilder collected. */
public class MessageBus {
    /**
     * Volatile so that an instance published by one thread is seen by readers on other threads.
     */
    public static volatile MessageBus defaultInstance;

    public final EventBus bus;

    public MessageBus(SubscriberConfigBuilder config) {
        EventBusBuilder builder = EventBus.builder()
                .eventInheritance(config.eventInheritance)
                .executorService(config.executorService)
                .throwSubscriberException(config.throwSubscriberException)
                .logSubscriberExceptions(config.logSubscriberExceptions)
                .logNoSubscriberMessages(config.logNoSubscriberMessages)
                .sendSubscriberExceptionEvent(config.sendSubscriberExceptionEvent)
                .sendNoSubscriberEvent(config.sendNoSubscriberEvent)
                .ignoreGeneratedIndex(config.ignoreGeneratedIndex)
                .strictMethodVerification(config.strictMethodVerification);
        // Either list may be null, which means no indexes or no skipped classes; the builder's
        // defaults then apply.
        if (config.subscriberIndexes != null) {
            for (SubscriberIndex index : config.subscriberIndexes) {
                builder.addIndex(index);
            }
        }
        if (config.skipVerificationClasses != null) {
            for (Class<?> clazz : config.skipVerificationClasses) {
                builder.skipMethodVerificationFor(clazz);
            }
        }
        bus = builder.build();
    }
}
