package unnamed;

/** The room's event banners. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class RoomEventHolder {
}
