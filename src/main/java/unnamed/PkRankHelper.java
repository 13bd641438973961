package unnamed;

/** The ranking of a PK's contributors. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class PkRankHelper {
}
