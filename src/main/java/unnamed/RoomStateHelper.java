package unnamed;

/** The room's state helpers. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class RoomStateHelper {
}
