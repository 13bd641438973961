package unnamed;

/**
 * Told when a user in a people list (fans, follows) is tapped; without one the list opens the
 * user's profile.
 */
public interface FansListener {
    void onUserClick(long uid);
}
