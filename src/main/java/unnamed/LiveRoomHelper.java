package unnamed;

/** Helpers for the room screen's state. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveRoomHelper {

    /** Leaves the room's chat channel (from: who asked, for the log). */
    public void leaveRoom(long roomId, String from) {
        Logger3.d("LiveRoomHelper", "leaveRoom " + roomId + " from " + from);
        ChatRoomClient.getInstance().leaveRoom(roomId);
    }
}
