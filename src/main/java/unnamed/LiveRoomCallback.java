package unnamed;

import com.ixdevex.uplive.live.model.ListModel;
import android.view.View;

/**
 * What a room's parts may ask of the one that runs the room list: skip to another room, leave
 * the room, give the room's list entry. Only the room's own manager has a list, so the others
 * answer by doing nothing and giving no entry.
 */
public interface LiveRoomCallback {
    /** Moves to the next room of the list (or the previous one when next is false). */
    default void skipRoom(boolean next) {
    }

    /** Leaves the room; force leaves without asking, from says which code asked. */
    default void requestLeaveRoom(boolean force, String from) {
    }

    /** The list entry of the room on screen. */
    default ListModel getListModel() {
        return null;
    }
    void onUserJoin(int userId, View view);

    void onUserLeave(int userId);

    /** The seat index of a user in the conference. */
    int getConferenceUserIndex(int userId);

    void resourceRelease();

    void onConferencePublishFailed();

    void onConferenceJoinError();

    void onConferenceJoinSuccess();

    void onKickedByHost();

    void onAuthError();
}
