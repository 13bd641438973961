package unnamed;

/** The progress of a feed post being published, for the screens that show it. */
public class PublishEvent {
    public static final int STATE_START = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;

    private final int state;

    public PublishEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
