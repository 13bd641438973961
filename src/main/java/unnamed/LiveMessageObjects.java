package unnamed;

/**
 * Marker objects the live room's holders send along with handler messages, so the manager can
 * tell what kind of action a message stands for.
 */
public final class LiveMessageObjects {
    /** A button of one of the room's dialogs was clicked (message 4172). */
    public static final Object DIALOG_CLICK = new Object() {
        @Override
        public String toString() {
            return "DIALOG_CLICK";
        }
    };

    private LiveMessageObjects() {
    }
}
