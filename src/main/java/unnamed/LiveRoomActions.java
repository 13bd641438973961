package unnamed;

import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.model.LabelListResponse;
import com.ixdevex.uplive.live.model.LiveMultiInvitResponse;
import com.ixdevex.uplive.live.model.json.LiveCakeTakeResponse;
import com.ixdevex.uplive.live.model.json.LiveStackCakeModel;

/**
 * What the room's holders, dialogs and calls ask of the room's controller: its replies to
 * forward, its pops and games, its debug line and local gift lines.
 */
public interface LiveRoomActions {
    /** How long the room waits for an unstable stream before giving up, in milliseconds. */
    int getTimeoutMillis();

    void handleMultiInviteResponse(LiveMultiInvitResponse response);

    void showUserListPop();

    /** Releases the camera capture at once (isFinish: the room closes). */
    void releaseCameraCaptureSync(boolean isFinish);

    void updateUserList(LabelListResponse response);

    void createVideoRoomGame(LiveRoomGameMode liveRoomGameMode);

    /** The live house (the permanent room) moved to another host's show. */
    void onLiveHouseRoomChanged();

    void handleStackCakeInfo(LiveStackCakeModel stackCakeStatusResponse);

    void handleStackCakeTake(LiveCakeTakeResponse takeCakeResponse);

    AbstractGuardianOpeningDialogFragment getGuardianOpeningDialog();

    String getRoomDebugInfo();

    /** Shows a gift the user sent as a line of the room, before the server's message. */
    void sendLocalGiftMsg(long giftId);
}
