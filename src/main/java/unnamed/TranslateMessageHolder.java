package unnamed;

/** The translation of the room's messages. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class TranslateMessageHolder {
}
