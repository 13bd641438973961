package unnamed;

/** Posted on the event bus when a payment screen has come up: the diamond screen's waiting indicator goes. */
public class DiamondLoadingEvent {
}
