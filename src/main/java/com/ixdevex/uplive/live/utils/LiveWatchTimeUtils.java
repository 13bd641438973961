package com.ixdevex.uplive.live.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;

import unnamed.DataCenter;
import unnamed.Logger3;

/**
 * Times how long opening a live room takes: each step (screen made, room list and room made,
 * SDK started and logged in, data in, first frame) is stamped with its time since the screen
 * was made; the first frame writes the steps to the log and a new screen starts over.
 */
public final class LiveWatchTimeUtils {
    public static final LiveWatchTimeUtils INSTANCE = new LiveWatchTimeUtils();
    private static final String TAG = "LiveWatchTime";

    private final Map<String, Long> steps = new LinkedHashMap<>();
    private long start;
    private DataCenter room;

    private LiveWatchTimeUtils() {
    }

    private synchronized void step(String name) {
        if (start == 0L) start = System.currentTimeMillis();
        steps.put(name, System.currentTimeMillis() - start);
    }

    public synchronized Map<String, Long> getSteps() {
        return new LinkedHashMap<>(steps);
    }

    public synchronized void onLiveActivityCreate() {
        steps.clear();
        start = System.currentTimeMillis();
        step("activity_create");
    }

    public synchronized void onLiveActivityDestroy() {
        steps.clear();
        start = 0L;
        room = null;
    }

    public void onLiveDCCreate(DataCenter dc) {
        room = dc;
        step("dc_create");
    }

    public void onWatchListCreated() { step("watch_list_created"); }

    public void onWatchListRoomBaseCreated() { step("room_base_created"); }

    public void onWatchListRoomDCCreate() { step("room_dc_create"); }

    public void onWatchListRoomDCCreated() { step("room_dc_created"); }

    public void onWatchListRoomHolderCreate() { step("room_holder_create"); }

    public void onWatchListRoomHolderCreated() { step("room_holder_created"); }

    public void onWatchStart() { step("watch_start"); }

    public void onSdkInitStart() { step("sdk_init_start"); }

    public void onSdkInit() { step("sdk_init"); }

    public void onSdkLogin() { step("sdk_login"); }

    public void onSdkData() { step("sdk_data"); }

    /** The first video frame showed: the steps go to the log with the stream it came from. */
    public void onFirstFrame(IStreamSdkManagerInterface streamSdk, long firstEntityTs, long authorUid, String authorName, String cid, String streamUrl) {
        step("first_frame");
        Logger3.d(TAG, "author=" + authorUid + " (" + authorName + ") cid=" + cid + " url=" + streamUrl
                + " entityTs=" + firstEntityTs + " sdk=" + (streamSdk == null ? "none" : streamSdk.getSDKName()) + " steps=" + getSteps());
    }
}
