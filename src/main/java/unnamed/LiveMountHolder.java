package unnamed;

/**
 * Shows the mount (entrance vehicle) animation of users who enter the room with one.
 */
public class LiveMountHolder extends BaseHolder2 {
    public LiveMountHolder(LiveManager manager) {
        super(manager);
    }
}
