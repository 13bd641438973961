package unnamed;

/** The result of a PK as the room shows it. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class PkResultHelper {
}
