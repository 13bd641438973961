package unnamed;

import com.ixdevex.uplive.live.model.LiveMsgModel;

import org.json.JSONObject;

/**
 * Follows the room's mini game from its system notices: created, opened, its first bottom
 * (the first round's bet placed), and whether the room's top bars are hidden over it. It
 * shows once the room's top part is ready and its top bars are not hidden.
 */
public class LiveSubHolder extends BaseHolder2 {
    /** Told when the game's view should show or hide. */
    public interface Callback {
        void onGameViewChanged(boolean show);
    }

    public static final int GAME_NONE = 0;
    public static final int GAME_CREATED = 1;
    public static final int GAME_OPENED = 2;

    public final LiveRoomCallback2 roomCallback;
    private boolean topReady;
    private boolean topBarsHidden;
    private boolean firstBottom;
    private int gameState = GAME_NONE;
    private long gameId;
    private String extJson;
    private LiveMsgModel lastMsg;

    private Callback callback;
    private boolean gameShown;

    public LiveSubHolder(LiveRoomCallback2 roomCallback) {
        super(roomCallback instanceof LiveManager ? (LiveManager) roomCallback : null);
        this.roomCallback = roomCallback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void update() {
        boolean show = shouldShowGame();
        if (show != gameShown) {
            gameShown = show;
            if (callback != null) {
                callback.onGameViewChanged(show);
            }
        }
    }

    /** The room is left: the game ends and its view hides. */
    public void onDestroy() {
        gameState = GAME_NONE;
        update();
        callback = null;
    }

    public void onTopInitFinish() {
        topReady = true;
        update();
    }

    public boolean isTopReady() {
        return topReady;
    }

    public void onGameCreated(LiveMsgModel msg, String extJson) {
        take(msg, extJson);
        gameState = GAME_CREATED;
        firstBottom = false;
        update();
    }

    public void onGameOpened(LiveMsgModel msg, String extJson) {
        take(msg, extJson);
        gameState = GAME_OPENED;
        update();
    }

    public void onGameFirstBottom() {
        firstBottom = true;
    }

    public void onTopBarsHidden(boolean hidden) {
        topBarsHidden = hidden;
        update();
    }

    private void take(LiveMsgModel msg, String ext) {
        lastMsg = msg;
        extJson = ext;
        try {
            gameId = new JSONObject(ext).optLong("gameId", gameId);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /** Whether the game's view should show now: a game exists, the top part is ready and not hidden. */
    public boolean shouldShowGame() {
        return gameState != GAME_NONE && topReady && !topBarsHidden;
    }

    public int getGameState() {
        return gameState;
    }

    public long getGameId() {
        return gameId;
    }

    public String getExtJson() {
        return extJson;
    }

    public boolean isFirstBottom() {
        return firstBottom;
    }

    public LiveMsgModel getLastMsg() {
        return lastMsg;
    }
}
