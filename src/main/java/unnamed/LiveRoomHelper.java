package unnamed;

/** Helpers for the room screen's state. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveRoomHelper {
}
