package unnamed;

/**
 * Posted on the event bus when the live screen's DC changed and its views should be laid out again.
 */
public class DcChangeEvent {
}
