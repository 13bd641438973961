package com.ixdevex.uplive.live.dc.holder.multipk;

import android.view.View;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The host's PK panel: choosing a PK type, matching, and invitations to and from other hosts.
 * It keeps the state of the match and the invitation from the server's answers, and a started
 * multi-PK closes it.
 */
public class LivePkTypeSelectHolder extends BaseHolder2 {
    public enum State {
        IDLE,
        MATCHING,
        INVITING,
        INVITED,
        CONNECTING,
        PKING
    }

    private View panel;
    private State state = State.IDLE;
    private String lastError;

    public LivePkTypeSelectHolder(LiveManager manager) {
        super(manager);
    }

    /** The panel (tagged "pk_type_select" in the room's view). */
    public void initViews(View root) {
        panel = root == null ? null : root.findViewWithTag("pk_type_select");
    }

    public State getState() { return state; }

    public String getLastError() { return lastError; }

    private boolean ok(ResponseBaseModel response) {
        boolean success = response != null && response.getCode() == ResultResponse.Code.SC_SUCCESS;
        lastError = success || response == null ? null : response.getMsg();
        return success;
    }

    public void onMatchCancelResponse(ResponseBaseModel response) {
        if (ok(response)) state = State.IDLE;
    }

    public void onInviteResponse(ResponseBaseModel response) {
        state = ok(response) ? State.INVITING : State.IDLE;
    }

    public void onAcceptInviteResponse(ResponseBaseModel response) {
        state = ok(response) ? State.CONNECTING : State.IDLE;
    }

    public void onRejectInviteResponse(ResponseBaseModel response) {
        if (ok(response)) state = State.IDLE;
    }

    /** A PK message for the host: an invitation received ({@code fromHost} false: from another host). */
    public void handlePkMsg(com.ixdevex.uplive.live.model.LiveMsgModel msg, boolean fromHost) {
        if (msg != null && state == State.IDLE && !fromHost) state = State.INVITED;
    }

    /** Closes an invitation's pop-up, turning the invitation down. */
    public void closePkInvitePopAndReject() {
        if (state == State.INVITED || state == State.INVITING) state = State.IDLE;
        hidePanel();
    }

    public void onMultiPkConnectStart() { state = State.CONNECTING; hidePanel(); }

    public void onMultiPkConnectStop() { if (state == State.CONNECTING) state = State.IDLE; }

    public void onMultiPkStart() { state = State.PKING; hidePanel(); }

    private void hidePanel() {
        if (panel != null) panel.setVisibility(View.GONE);
    }

    private com.ixdevex.uplive.live.model.PKHistoryResponse pkHistory;

    /** The answer to a random-match request: matching goes on, or back to idle on failure. */
    public void onMatchResponse(com.ixdevex.uplive.live.model.PkMatchResponse response) {
        state = ok(response) ? State.MATCHING : State.IDLE;
    }

    /** The host's PK history for the panel; a failed answer keeps the last one. */
    public void onPkHistoryResponse(com.ixdevex.uplive.live.model.PKHistoryResponse response) {
        if (ok(response)) pkHistory = response;
    }

    public com.ixdevex.uplive.live.model.PKHistoryResponse getPkHistory() { return pkHistory; }

    /** Whether conference users are in the room; the selector stays closed while they are. */
    private boolean multiLiveActive;

    public void onMuiltylLiveStateChange(boolean hasConferenceUsers, String from) {
        multiLiveActive = hasConferenceUsers;
        if (hasConferenceUsers) hidePanel();
    }

    public boolean isMultiLiveActive() { return multiLiveActive; }
}
