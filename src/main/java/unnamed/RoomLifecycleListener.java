package unnamed;

/**
 * The room's view as the pager shows and hides it. The room's controller passes these on to its
 * subclasses (which call super), so the base answers are "not interested".
 */
public interface RoomLifecycleListener {
    default void onRoomShown(boolean showFromLastActivity) {
    }

    default void hideRoomView() {
    }
}
