package unnamed;

/** The user card the room shows for one of its users. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveUserCardHolder {
}
