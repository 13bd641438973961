package unnamed;

/**
 * The close button of the room: a click leaves the room (the manager finishes the screen).
 */
public class CloseHolder extends BaseHolder2 {
    public CloseHolder(LiveManager manager) {
        super(manager);
    }

    public void onCloseIconClick() {
        if (manager != null && manager.getContext() != null) {
            manager.getContext().finish();
        }
    }
}
