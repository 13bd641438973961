package unnamed;

/**
 * Makes the room's share dialogs (friends and groups), and is also the event the share pages post
 * on the EventBus to ask the room for an action (the type is the room's message code).
 */
public class FriendListHolderFactory {
    /** The one type the watch room hands on to its manager (as the message code). */
    public static final int TYPE_FORWARDED = 51013;

    public final int type;

    public FriendListHolderFactory(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static FriendDialog create(LiveManager manager) {
        return new FriendDialog(manager);
    }
}
