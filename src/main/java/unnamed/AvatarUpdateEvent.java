package unnamed;

/**
 * Posted on the event bus: the signed-in user's avatar changed.
 */
public class AvatarUpdateEvent {
}
