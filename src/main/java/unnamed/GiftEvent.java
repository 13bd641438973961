package unnamed;

/**
 * Posted on the event bus: a gift was sent to the user whose profile shows.
 */
public class GiftEvent {
}
