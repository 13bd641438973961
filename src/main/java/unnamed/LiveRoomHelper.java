package unnamed;

/** Helpers for the room screen's state: leaving a room's chat channel (the bottom bar keeps one). */
public class LiveRoomHelper {

    private LiveManager manager;

    public LiveRoomHelper(LiveManager manager) {
        this.manager = manager;
    }

    /** Leaves room roomId's chat channel (LiveWatchDc.leaveRoom, as the watch manager leaves or swipes); from says which code asked. */
    public void leaveRoom(long roomId, String from) {
        Logger3.d("LiveRoomHelper", "leaveRoom " + roomId + " from " + from);
        ChatRoomClient.getInstance().leaveRoom(roomId);
    }
}
