package unnamed;

/** A post the user just started publishing was added to the posts kept on the device. */
public class NewPostEvent {
}
