package unnamed;

/**
 * Posted when a list's back-to-top button should show (visible) or hide; from says which list.
 */
public class NewsBackTopEvent {
    public final boolean visible;
    public final int from;

    public NewsBackTopEvent(boolean visible, int from) {
        this.visible = visible;
        this.from = from;
    }
}
