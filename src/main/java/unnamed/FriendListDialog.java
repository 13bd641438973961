package unnamed;

/**
 * The dialog that lists the user's friends to pick from.
 */
public class FriendListDialog {
    public final FragmentHost host;

    public FriendListDialog(FragmentHost host) {
        this.host = host;
    }
}
