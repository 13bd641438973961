package unnamed;

/**
 * Posted on the event bus when a field of the signed-in user's profile was saved.
 */
public class ProfileUpdateEvent {
}
