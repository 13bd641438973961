/*
 * Tracks a PK between two hosts: a three-value phase, the video views of joined users keyed by
 * uid, the last PK's revenge and voice flags, and the newest answer of any PK operation. The phase
 * goes from NONE to PKING on startPk, or on onPkInfoResponse once onIntoSuccess has run;
 * onPkFinish sets FINISHED, and onPkStop returns to NONE and drops every video. Each response
 * handler overwrites the single lastAnswer slot, so only the latest answer of any kind is kept.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.util.SparseArray;
import android.view.View;

import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PKRankResponse;
import com.ixdevex.uplive.live.model.PkMuteResponse;
import com.ixdevex.uplive.live.model.PkPunishOperateResponse;
import com.ixdevex.uplive.live.model.PkRevengeOperateResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.PkThemeOperateResponse;
import com.ixdevex.uplive.model.ResponseBaseModel;

import unnamed.BaseHolder2;
import unnamed.LiveManager;
import unnamed.Logger3;

/**
 * The PK layout of the room: the two hosts' video views, the PK's course (started, finished,
 * stopped), the last PK's revenge and voice flags, and the answers of the PK's operations
 * (mute, punishment, theme, revenge, rank) as they arrive.
 */
public class LivePkHolder extends BaseHolder2 {
    public static final class Companion {
        private Companion() {
        }

        public static String getTAG() {
            return "LivePkHolder";
        }
    }

    public enum Phase {
        NONE,
        PKING,
        FINISHED
    }

    /**
     * Keyed by the user's int uid; onUserJoin replaces a view already stored for the same uid.
     */
    private final SparseArray<View> videos = new SparseArray<>();
    private Phase phase = Phase.NONE;
    private boolean lastPkHasRevenge;
    private boolean lastPkAnotherVoiceFlag;
    private boolean inRoom;
    private Object lastAnswer;

    public LivePkHolder(LiveManager manager) {
        super(manager);
    }

    public Phase getPhase() { return phase; }

    public void onIntoSuccess() { inRoom = true; }

    /** Starts the PK layout; {@code voice}: the other host is heard. */
    public void startPk(boolean voice) {
        phase = Phase.PKING;
        lastPkAnotherVoiceFlag = voice;
    }

    /**
     * Promotes only from NONE and only after onIntoSuccess; an info answer that arrives before
     * entering the room leaves the phase at NONE, and a PKING or FINISHED phase is left as it is.
     */
    public void onPkInfoResponse() {
        if (phase == Phase.NONE && inRoom) phase = Phase.PKING;
    }

    public void onPkFinish() { phase = Phase.FINISHED; }

    /**
     * The status is not read here; stopping always clears every stored view, so the next PK needs
     * fresh onUserJoin calls.
     */
    public void onPkStop(PkStatus status) {
        phase = Phase.NONE;
        videos.clear();
    }

    public void onUserJoin(int uid, View view) { videos.put(uid, view); }

    public void onUserLeave(int uid) { videos.remove(uid); }

    public boolean getLastPkHasRevenge() { return lastPkHasRevenge; }

    public void setLastPkHasRevenge(boolean revenge) { lastPkHasRevenge = revenge; }

    public boolean getLastPkAnotherVoiceFlag() { return lastPkAnotherVoiceFlag; }

    public void handlePkMsg(LiveMsgModel msg) { lastAnswer = msg; }

    public void playEmoji(long uid, ConnectorUser.ExpressionMsg emoji) {
        Logger3.d(Companion.getTAG(), "emoji from " + uid);
    }

    public void onPkOptionsResponse(ResponseBaseModel model) { lastAnswer = model; }

    public void onPkMuteResponse(PkMuteResponse response) { lastAnswer = response; }

    public void onPkPunishOperateResponse(PkPunishOperateResponse response) { lastAnswer = response; }

    public void onPkRankResponse(PKRankResponse response) { lastAnswer = response; }

    public void onPkThemeOperateResponse(PkThemeOperateResponse response) { lastAnswer = response; }

    /**
     * Any non-null answer sets the revenge flag whatever its content; a null one clears it.
     */
    public void onRevengeOperateResponse(PkRevengeOperateResponse response) {
        lastAnswer = response;
        lastPkHasRevenge = response != null;
    }

    public Object getLastAnswer() { return lastAnswer; }
}
