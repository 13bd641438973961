package com.ixdevex.uplive.live.manager.conference.lianmai;

import com.ixdevex.pplive.stream.conference.SdkParams;

import unnamed.DataCenter;
import unnamed.LiveManager;
import unnamed.Logger3;

/**
 * Starts and stops the user's own conference (linked mic) on the room's stream: starting hands
 * the conference parameters to the stream manager and publishes; stopping takes them back.
 */
public class ConferenceLianMaiManager {
    private static final String TAG = "ConferenceLianMai";

    private final LiveManager manager;
    private final DataCenter room;
    private SdkParams conferenceParams;
    private boolean conferencing;

    public ConferenceLianMaiManager(LiveManager manager, DataCenter room) {
        this.manager = manager;
        this.room = room;
    }

    public void startConference(SdkParams params) {
        startConference(params, false);
    }

    /** Starts with {@code params}; {@code restart} starts again even when a conference runs. */
    public void startConference(SdkParams params, boolean restart) {
        if (params == null || (conferencing && !restart)) return;
        conferenceParams = params;
        params.setNeedPublish(true);
        if (room.streamSdkManager != null) room.streamSdkManager.updateObjectSdkParams(params);
        conferencing = true;
        Logger3.d(TAG, "start conference channel=" + params.getChannelName() + " restart=" + restart);
    }

    public void stopConference(String from) {
        if (!conferencing) return;
        stopConferenceCommon();
        Logger3.d(TAG, "stop conference from=" + from);
    }

    /** Takes the publishing back from the stream. */
    public void stopConferenceCommon() {
        if (conferenceParams != null) {
            conferenceParams.setNeedPublish(false);
            if (room.streamSdkManager != null) room.streamSdkManager.updateObjectSdkParams(conferenceParams);
        }
        conferenceParams = null;
        conferencing = false;
    }

    public boolean isConferencing() {
        return conferencing;
    }

    public LiveManager getManager() {
        return manager;
    }
}
