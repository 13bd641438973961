package unnamed;

import org.reactivestreams.Subscriber;

/** A Reactive Streams subscriber. */
public interface StreamSubscriber<T> extends Subscriber<T> {
}
