package unnamed;

/**
 * Posted on the event bus when a screen asks its activity to take a photo with the camera.
 */
public class TakePhotoEvent {
}
