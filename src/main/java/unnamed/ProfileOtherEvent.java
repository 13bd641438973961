package unnamed;

/**
 * Posted on the event bus when a shown profile must change: its user was edited ({@link #REFRESH})
 * or blocked/unblocked ({@link #BLOCK}, {@link #UNBLOCK}).
 */
public class ProfileOtherEvent {
    public static final int REFRESH = 0;
    public static final int BLOCK = 1;
    public static final int UNBLOCK = 2;
    private final long uid;
    private final int type;

    public ProfileOtherEvent(long uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }
}
