package unnamed;

import android.view.View;

/**
 * Told what happens in a room with guests (a live room's conference or a voice call): who joins and
 * leaves, and how joining and publishing went.
 */
public interface LiveRoomCallback {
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
