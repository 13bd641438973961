/*
 * An immutable value pairing a user id with whether that user is now followed (true) or unfollowed
 * (false).
 */
package unnamed;

/** A user was followed or unfollowed. */
public class FollowResult {
    private final long uid;
    private final boolean followed;

    public FollowResult(long uid, boolean followed) {
        this.uid = uid;
        this.followed = followed;
    }

    public long getUid() {
        return uid;
    }

    public boolean isFollowed() {
        return followed;
    }
}
