package unnamed;

/** The host's recording of the live stream. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveRecordHolder {
}
