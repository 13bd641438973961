package unnamed;

import android.view.View;

/** The seats of a room with several people on camera or mic: who sits where. */
public interface SeatManager {
    void onUserJoin(int uid, View contentView);

    void onUserLeave(int uid);

    /** The seat index of the user, or -1. */
    int getUserIndexById(int uid);

    void kickOutUser(int pos, long uid);
}
