package unnamed;

/**
 * Posted on the event bus when a picking flow has ended (a photo was cropped, or cropping failed):
 * the picker's screens that are still open close.
 */
public class CloseEvent {
}
