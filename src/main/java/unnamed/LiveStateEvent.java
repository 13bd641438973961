package unnamed;

/**
 * Posted on the event bus when the app's live state changes (the host's live became active or not).
 */
public class LiveStateEvent {
    public boolean active;

    public LiveStateEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
