package unnamed;

/**
 * The room's guide bubbles for new viewers (how to send a gift, how to follow).
 */
public class LiveGuideHolder extends BaseHolder2 {
    public LiveGuideHolder(LiveManager manager) {
        super(manager);
    }
}
