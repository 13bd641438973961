package com.ixdevex.uplive.live.statistics;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;

/**
 * The live room's client statistics: the heartbeat's current room facts (host, live model, game)
 * and the events of jumping into a room and of a recommendation being shown, kept in order until
 * they are taken for sending.
 */
public final class LiveRoomClientStatisticsReporter {
    public static final LiveRoomClientStatisticsReporter INSTANCE = new LiveRoomClientStatisticsReporter();

    private long heartLiveAuthorUid;
    private int heartLiveModelId;
    private int heartLiveGameId;
    private final List<String> events = new ArrayList<>();

    private LiveRoomClientStatisticsReporter() {
    }

    public void setHeartLiveAuthorUid(long uid) { heartLiveAuthorUid = uid; }

    public void setHeartLiveModelId(int modelId) { heartLiveModelId = modelId; }

    public void setHeartLiveGameId(int gameId) { heartLiveGameId = gameId; }

    public long getHeartLiveAuthorUid() { return heartLiveAuthorUid; }

    public int getHeartLiveModelId() { return heartLiveModelId; }

    public int getHeartLiveGameId() { return heartLiveGameId; }

    public synchronized void saveRecommendShow(int type, long roomId, long authorUid) {
        add("recommend_show type=" + type + " room=" + roomId + " author=" + authorUid);
    }

    public synchronized void saveRoomJumpInto(int type, long roomId, long authorUid, int fromPageSource, int position,
                                              boolean voiceLive, int liveModel, long targetUid) {
        add("room_jump_into type=" + type + " room=" + roomId + " author=" + authorUid + " from=" + fromPageSource
                + " position=" + position + " voice=" + voiceLive + " model=" + liveModel + " target=" + targetUid);
    }

    /** The events saved so far; they are cleared. */
    public synchronized List<String> takeEvents() {
        List<String> out = new ArrayList<>(events);
        events.clear();
        return out;
    }

    private void add(String event) {
        events.add(event);
        Logger3.d("LiveRoomStatistics", event);
    }
}
