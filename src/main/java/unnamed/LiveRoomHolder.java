package unnamed;

/** The room's main view holder. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveRoomHolder {
}
