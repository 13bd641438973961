package unnamed;

/**
 * Posted on the event bus when the follows of a user (uid) changed.
 */
public class FollowChangeEvent {
    private final long uid;

    public FollowChangeEvent(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
