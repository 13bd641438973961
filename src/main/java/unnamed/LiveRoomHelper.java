package unnamed;

/** Helpers for the room screen's state: leaving a room through the room screen (the bottom bar keeps one). */
public class LiveRoomHelper {

    private LiveManager manager;

    public LiveRoomHelper(LiveManager manager) {
        this.manager = manager;
    }

    /** Leaves room roomId: the room screen is asked to leave without asking the user; from says which code asked. */
    public void leaveRoom(long roomId, String from) {
        Logger3.d("LiveRoomHelper", "leaveRoom " + roomId + " from " + from);
        if (manager instanceof LiveRoomCallback) {
            ((LiveRoomCallback) manager).requestLeaveRoom(true, from);
        }
    }
}
