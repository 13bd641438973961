package com.ixdevex.uplive.live.stream;

import android.content.Context;

import com.ixdevex.pplive.stream.StreamParamsModel;

import unnamed.ConferenceListener;
import unnamed.LiveRoomCallback;

/**
 * What a stream object is created with: the application context, the stream parameters, the
 * room that hears the stream's events and the listener of the conference (linked mic).
 */
public class StreamConfigModel {
    private final Context context;
    private StreamParamsModel params;
    private LiveRoomCallback callback;
    private ConferenceListener conferenceListener;

    public StreamConfigModel(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }

    public StreamParamsModel getParams() { return params; }

    public void setParams(StreamParamsModel params) { this.params = params; }

    public LiveRoomCallback getCallback() { return callback; }

    public void setCallback(LiveRoomCallback callback) { this.callback = callback; }

    public ConferenceListener getConferenceListener() { return conferenceListener; }

    public void setConferenceListener(ConferenceListener listener) { this.conferenceListener = listener; }
}
