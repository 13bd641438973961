package unnamed;

/**
 * The base of the holders that fill the room's root layout when the live ends (the end screens).
 */
public class BaseLiveHolder extends LiveHolder {
    public BaseLiveHolder(LiveManager manager) {
        super(manager);
    }

    /** The uid whose follow was last cancelled from this screen (0: none). */
    public long unfollowedUid;

    /** Following uid was cancelled: the screen's follow state for it is off. */
    public void attentionCancelSuccess(long uid) {
        unfollowedUid = uid;
    }
}
