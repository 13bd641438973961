package unnamed;

/** Posted on the event bus when a purchase credited diamonds: the diamond screens read the balance again. */
public class DiamondBalanceEvent {
}
