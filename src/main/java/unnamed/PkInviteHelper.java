package unnamed;

/** The invitations to a PK. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class PkInviteHelper {
}
