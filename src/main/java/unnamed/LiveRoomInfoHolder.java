package unnamed;

/** The room's info card (title, id, notice). The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveRoomInfoHolder {
}
