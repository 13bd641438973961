package unnamed;

/**
 * The friend picker's list view.
 */
public class FriendListHolder {
    public final FragmentHost host;

    public FriendListHolder(FragmentHost host) {
        this.host = host;
    }
}
