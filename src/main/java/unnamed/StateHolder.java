package unnamed;

/** The room's state as its views show it. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class StateHolder {
}
