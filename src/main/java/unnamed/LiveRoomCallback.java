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

    /** The conference's callbacks (DataCenter's part); the others take no part in it. */
    default void onUserJoin(int userId, View view) {
    }

    default void onUserLeave(int userId) {
    }

    /** The seat index of a user in the conference. */
    default int getConferenceUserIndex(int userId) {
        return 0;
    }

    default void resourceRelease() {
    }

    default void onConferencePublishFailed() {
    }

    default void onConferenceJoinError() {
    }

    default void onConferenceJoinSuccess() {
    }

    default void onKickedByHost() {
    }

    default void onAuthError() {
    }
}
