package unnamed;

/** The room's quick actions bar. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class QuickActionBarHolder {
}
