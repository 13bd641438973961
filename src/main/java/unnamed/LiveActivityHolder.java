package unnamed;

/**
 * The room's activity (campaign) entries shown at the room's side.
 */
public class LiveActivityHolder extends BaseHolder2 {
    public LiveActivityHolder(LiveManager manager) {
        super(manager);
    }
}
