package unnamed;

/** The room's view as the pager shows and hides it. */
public interface RoomLifecycleListener {
    void onRoomShown(boolean showFromLastActivity);

    void hideRoomView();
}
