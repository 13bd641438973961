package unnamed;

/**
 * The room's chat message list.
 */
public class LiveChatListHolder extends BaseHolder2 {
    public LiveChatListHolder(LiveManager manager) {
        super(manager);
    }
}
