package unnamed;

/**
 * Loads the user's friend list for a picker.
 */
public class FriendListEngine {
    public final FragmentHost host;

    public FriendListEngine(FragmentHost host) {
        this.host = host;
    }
}
