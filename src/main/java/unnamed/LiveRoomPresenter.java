package unnamed;

/** The room's controller as its holders ask it about the screen. */
public interface LiveRoomPresenter {
    /** Whether some other popup covers the room now, so that a hint should wait. */
    boolean isOtherPopShowing();
}
