package unnamed;

/** The room's tasks (watch, gift, share) and their progress. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveTaskHelper {
}
