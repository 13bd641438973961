package unnamed;

/**
 * Posted on the event bus when the signed-in user has followed (or unfollowed) another user.
 */
public class FocusSuccessEvent {
    private final long uid;
    private final boolean follow;

    public FocusSuccessEvent(long uid, boolean follow) {
        this.uid = uid;
        this.follow = follow;
    }

    public long getUid() {
        return uid;
    }

    public boolean isFollow() {
        return follow;
    }
}
