package unnamed;

import com.ixdevex.base.BaseActivity;

/**
 * The manager of the room on the watch screen (the room LiveRoomListMangaer's item fragment holds):
 * a LiveManager that takes the room's callbacks (LiveRoomCallback2, which LiveWatchDc casts its
 * manager to). backPressHandler is the room's DC, asked first when back is pressed.
 */
public abstract class WatchRoomManager extends LiveManager implements LiveRoomCallback2 {
    public DCBase backPressHandler;

    public WatchRoomManager(BaseActivity activity) {
        super(activity);
    }
}
