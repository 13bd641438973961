package unnamed;

/**
 * Posted on the event bus when the signed-in user blocked or unblocked a user.
 */
public class BlockEvent {
    private final long uid;
    private final boolean blocked;

    public BlockEvent(long uid, boolean blocked) {
        this.uid = uid;
        this.blocked = blocked;
    }

    public long getUid() {
        return uid;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
