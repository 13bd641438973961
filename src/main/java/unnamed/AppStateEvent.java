package unnamed;

/**
 * Posted when the app comes to the foreground (active) or goes to the background.
 */
public class AppStateEvent {
    public final boolean isActive;

    public AppStateEvent(boolean isActive) {
        this.isActive = isActive;
    }
}
