package unnamed;

/** View helpers of the room's bottom bar. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveViewHelper {
}
