package unnamed;

/**
 * The dialog that lists the user's groups to pick from.
 */
public class GroupListDialog {
    public final FragmentHost host;

    public GroupListDialog(FragmentHost host) {
        this.host = host;
    }
}
