package unnamed;

/** What the room's bottom bar lays over the stream. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class OverlayHolder {
}
