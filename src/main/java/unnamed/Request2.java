package unnamed;

/** A request that listeners are told about. */
public class Request2 {
}
