package unnamed;

/** Sharing the room to other apps. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveShareHelper {
}
