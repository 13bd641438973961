package unnamed;

import android.view.View;

/** A conference's users as they join (with the view of their video, if any) and leave. */
public interface LiveRoomListener {
    void onUserJoin(int uid, View contentView);

    void onUserLeave(int uid);
}
