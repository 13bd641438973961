package unnamed;

/**
 * The chat input of the room (the text field above the keyboard).
 */
public class LiveChatInputHolder extends BaseHolder2 {
    public LiveChatInputHolder(LiveManager manager) {
        super(manager);
    }
}
