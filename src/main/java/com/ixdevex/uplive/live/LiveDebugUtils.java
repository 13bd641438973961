package com.ixdevex.uplive.live;

import android.util.Log;

/**
 * Debug traces of a live room (stream pulls, PK timings, game states). The texts go to the log
 * under the tag "LiveDebug"; the PK timings are kept so that later traces can report durations.
 */
public final class LiveDebugUtils {
    public static final LiveDebugUtils INSTANCE = new LiveDebugUtils();
    private static final String TAG = "LiveDebug";

    private long pkReceiveTime;
    private long pkPlayStartTime;
    private String pkStreamId = "";
    private String pkWithStreamId = "";
    private String lastText = "";

    private LiveDebugUtils() {
    }

    /** Writes a debug text for the room {@code owner} (any room object; only its class is named). */
    public static void showText(Object owner, String text) {
        INSTANCE.lastText = text;
        Log.d(TAG, (owner == null ? "" : owner.getClass().getSimpleName() + ": ") + text);
    }

    /** Writes a game-state text; {@code scope} says whose state it is (room, my, all). */
    public static void showGameStateText(Object owner, String text, String scope) {
        showText(owner, "[" + scope + "] " + text);
    }

    public String getLastText() {
        return lastText;
    }

    public long getPkReceiveTime() {
        return pkReceiveTime;
    }

    public void setPkReceiveTime(long pkReceiveTime) {
        this.pkReceiveTime = pkReceiveTime;
    }

    public long getPkPlayStartTime() {
        return pkPlayStartTime;
    }

    public void setPkPlayStartTime(long pkPlayStartTime) {
        this.pkPlayStartTime = pkPlayStartTime;
    }

    public String getPkStreamId() {
        return pkStreamId;
    }

    public void setPkStreamId(String pkStreamId) {
        this.pkStreamId = pkStreamId;
    }

    public String getPkWithStreamId() {
        return pkWithStreamId;
    }

    public void setPkWithStreamId(String pkWithStreamId) {
        this.pkWithStreamId = pkWithStreamId;
    }
}
