package unnamed;

/**
 * Posted by the profile screen to ask its activity for a picture for the avatar.
 */
public class UpdateInfoEvent {
}
