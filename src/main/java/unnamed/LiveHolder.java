package unnamed;

/**
 * A room holder that belongs to the room's screen as a whole (not to one panel); the room looks its holders up by kind.
 */
public class LiveHolder extends BaseHolder2 {
    public LiveHolder(LiveManager manager) {
        super(manager);
    }
}
