/*
 * Collects event-bus settings in public fields through chainable setters, then passes the whole
 * builder to the MessageBus constructor, either as a fresh bus from build or as the process-wide
 * default from install. The initializers decide the defaults: the logging flags and both event
 * flags start on, while rethrowing subscriber exceptions, strict verification and ignoring the
 * generated index start off. The index list and the skip list stay null until their first add, so
 * code reading them must treat null as empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBusException;

public class SubscriberConfigBuilder {
    /**
     * One cached pool is created when the class loads and is shared by every builder that keeps
     * the default executor.
     */
    public final static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    public boolean eventInheritance = true;
    public ExecutorService executorService = DEFAULT_EXECUTOR;
    public boolean throwSubscriberException;
    public boolean logSubscriberExceptions = true;
    public boolean sendSubscriberExceptionEvent = true;
    public List<SubscriberIndex> subscriberIndexes;

    public SubscriberConfigBuilder addIndex(SubscriberIndex index) {
        // Created lazily on first use, and duplicates are kept because a list is used rather than
        // a set.
        if (subscriberIndexes == null) {
            subscriberIndexes = new ArrayList<>();
        }
        subscriberIndexes.add(index);
        return this;
    }

    public SubscriberConfigBuilder setThrowSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    public SubscriberConfigBuilder setEventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public SubscriberConfigBuilder setStrictMethodVerification(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
        return this;
    }

    public boolean logNoSubscriberMessages = true;
    public boolean ignoreGeneratedIndex;
    public boolean strictMethodVerification;
    public List<Class<?>> skipVerificationClasses;

    /**
     * Sets the executor service. By default a cached thread pool is used.
     */
    public SubscriberConfigBuilder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public SubscriberConfigBuilder setLogNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public SubscriberConfigBuilder skipVerificationFor(Class<?> clazz) {
        if (skipVerificationClasses == null) {
            // Same lazy creation as the index list, so the list is null when no class was ever
            // skipped.
            skipVerificationClasses = new ArrayList<>();
        }
        skipVerificationClasses.add(clazz);
        return this;
    }

    /**
     * Default: false.
     */
    public SubscriberConfigBuilder setIgnoreGeneratedIndex(boolean ignoreGeneratedIndex) {
        this.ignoreGeneratedIndex = ignoreGeneratedIndex;
        return this;
    }

    public SubscriberConfigBuilder setSendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public SubscriberConfigBuilder setLogSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public SubscriberConfigBuilder setSendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public boolean sendNoSubscriberEvent = true;
    public MessageBus build() {
        return new MessageBus(this);
    }

    /**
     * Builds and stores the default instance; it may only be set once.
     */
    public MessageBus install() {
        // Locking on the MessageBus class makes the check and the assignment one step, so two
        // threads racing here cannot both install a default.
        synchronized (MessageBus.class) {
            if (MessageBus.defaultInstance != null) {
                // A second install always fails, even when its settings are identical to the
                // first.
                throw new EventBusException("Default instance already exists." +
                        " It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            MessageBus.defaultInstance = build();
            return MessageBus.defaultInstance;
        }
    }
}
