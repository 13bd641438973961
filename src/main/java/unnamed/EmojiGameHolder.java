package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.model.BroadCastSetResponse;
import com.ixdevex.uplive.live.model.MultiTurntableJoinResponse;
import com.ixdevex.uplive.live.model.TurnTableResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seats of a multi-live room while a seat game runs (emoji play, turntable, truth or dare):
 * who joined the game, the game's state (whose turn it is), the room notice and the last emoji
 * each seat played.
 */
public abstract class EmojiGameHolder extends BaseHolder2 implements MultiPkHolder {
    /** The game's state: the user who has to carry out the current turn. */
    public static class GameState {
        public Constant.UserInfo executorUserInfo;
        public int round;

        public Constant.UserInfo getExecutorUserInfo() {
            return executorUserInfo;
        }
    }

    public final GameState gameStateInfo = new GameState();
    public final List<Long> joinedUsers = new ArrayList<>();
    public final Map<Long, ConnectorUser.ExpressionMsg> lastEmojis = new HashMap<>();
    public String notice;
    public boolean turntableInvited;
    public boolean giftListLoaded;
    public boolean broadcastOn;

    public EmojiGameHolder(LiveManager manager) {
        super(manager);
    }

    public GameState getGameState() {
        return gameStateInfo;
    }

    public List<Long> getJoinedUsers() {
        return joinedUsers;
    }

    public void joinGame(long uid) {
        if (!joinedUsers.contains(uid)) joinedUsers.add(uid);
    }

    /** A seat played an emoji: kept as the seat's last one and shown. */
    public void playEmoji(long uid, ConnectorUser.ExpressionMsg emoji) {
        if (emoji == null) return;
        lastEmojis.put(uid, emoji);
        refreshGame();
    }

    public void onNoticeChanged(String notice) {
        this.notice = notice;
    }

    public void onTurnInviteResponse(TurnTableResponse response) {
        turntableInvited = response != null && response.getCode() == com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS;
    }

    public void onTurnJoinResponse(MultiTurntableJoinResponse response) {
        if (response != null && response.getCode() == com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
            joinGame(UserSession.getUid());
            refreshGame();
        }
    }

    public void onBroadCastSetResponse(BroadCastSetResponse response) {
        broadcastOn = response != null && response.getCode() == com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS;
    }

    /** A truth-or-dare reward was sent: the turn is over. */
    public void onMultiGameRewardResponse(com.ixdevex.uplive.live.model.TruthGameRewardResponse response) {
        if (response != null && response.getCode() == com.ixdevex.uplive.proto.ResultResponse.Code.SC_SUCCESS) {
            gameStateInfo.executorUserInfo = null;
            gameStateInfo.round++;
            refreshGame();
        }
    }

    /** The gift list is in, so the game's gift rewards can be shown. */
    public void onGiftAllListResponse() {
        giftListLoaded = true;
        refreshGame();
    }

    /** Redraws the seats with the game's state. */
    public void refreshGame() {
        if (view != null) view.invalidate();
    }

    /** Debug entry from the bottom bar: opens the seats' game view. */
    public void onMultiLiveClick() {
        show();
    }
}
