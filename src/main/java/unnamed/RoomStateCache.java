package unnamed;

import com.ixdevex.uplive.model.db.LiveListModel;

/** The room the user is in now, for the screens outside it (null when in none). */
public final class RoomStateCache {
    private static final RoomStateCache INSTANCE = new RoomStateCache();
    private LiveListModel currentRoom;

    private RoomStateCache() {
    }

    public static RoomStateCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentRoom(LiveListModel room) {
        currentRoom = room;
    }

    public synchronized LiveListModel getCurrentRoom() {
        return currentRoom;
    }

    public synchronized boolean isInRoom() {
        return currentRoom != null;
    }
}
