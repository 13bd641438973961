package unnamed;

/**
 * Posted on the event bus by the album editor: ACTION_ADD asks for a new photo (picked from the
 * device's albums), ACTION_DELETE asks to delete the photo at url.
 */
public class EditEvent {
    public static final int ACTION_ADD = 1;
    public static final int ACTION_DELETE = 2;

    private final int action;
    private final String url;

    public EditEvent(int action, String url) {
        this.action = action;
        this.url = url;
    }

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
