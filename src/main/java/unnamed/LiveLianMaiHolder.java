package unnamed;

/**
 * The link-mic list of a live room (made by the bottom bar when the room allows link mic).
 */
public class LiveLianMaiHolder extends LianMaiListHolder {
    public LiveLianMaiHolder(LiveManager manager) {
        super(manager);
    }
}
