package unnamed;

/** The video room's holder that hears the message list (minimal: the owner's version holds the rest). */
public class VideoRoomHolder {
}
