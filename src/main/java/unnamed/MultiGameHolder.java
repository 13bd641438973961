package unnamed;

import com.ixdevex.uplive.live.model.LiveReportMulistListResponse;
import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The seats' party game (the multi-user room's truth-or-dare style game): it follows the server's
 * answers to inviting, joining or quitting, jumping, and waiting or giving up, and keeps the
 * report list of the round.
 */
public abstract class MultiGameHolder extends EmojiGameHolder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INVITED = 1;
    public static final int STATE_JOINED = 2;
    public static final int STATE_WAITING = 3;

    protected int state = STATE_IDLE;
    protected int jumps;
    protected LiveReportMulistListResponse reportList;
    protected String lastError;

    public MultiGameHolder(LiveManager manager) {
        super(manager);
    }

    public int getState() {
        return state;
    }

    public int getJumps() {
        return jumps;
    }

    public String getLastError() {
        return lastError;
    }

    private boolean ok(ResponseBaseModel msg) {
        if (msg != null && msg.isSuccess()) {
            lastError = null;
            return true;
        }
        lastError = msg == null ? null : msg.getMsg();
        return false;
    }

    public void onMultiGameInviteResponse(ResponseBaseModel msg) {
        if (ok(msg)) {
            state = STATE_INVITED;
        }
    }

    /** A join moves to joined; a quit (a second answer while joined) back to idle. */
    public void onMultiGameJoinOrQuitResponse(ResponseBaseModel msg) {
        if (ok(msg)) {
            state = state == STATE_JOINED ? STATE_IDLE : STATE_JOINED;
        }
    }

    public void onMultiGameJumpResponse(ResponseBaseModel msg) {
        if (ok(msg)) {
            jumps++;
        }
    }

    /** Waiting keeps the user in the round; giving up (from waiting) leaves it. */
    public void onMultiGameWaitOrGiveUpResponse(ResponseBaseModel msg) {
        if (ok(msg)) {
            state = state == STATE_WAITING ? STATE_IDLE : STATE_WAITING;
        }
    }

    public void setReportList(LiveReportMulistListResponse response) {
        reportList = response;
    }

    public LiveReportMulistListResponse getReportList() {
        return reportList;
    }
}
