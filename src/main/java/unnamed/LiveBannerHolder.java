package unnamed;

/**
 * The banner carousel of the room.
 */
public class LiveBannerHolder extends BaseHolder2 {
    public LiveBannerHolder(LiveManager manager) {
        super(manager);
    }
}
