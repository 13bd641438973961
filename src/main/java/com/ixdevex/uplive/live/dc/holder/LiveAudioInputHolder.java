package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import com.ixdevex.uplive.live.model.RoomConfig;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The voice-input button of the room's bottom bar (speech to chat text); shown where the room allows it. */
public class LiveAudioInputHolder extends BaseHolder2 {
    public RoomConfig roomConfig;
    private View button;
    private boolean showing;

    public LiveAudioInputHolder(LiveManager manager) {
        super(manager);
    }

    /** Finds the voice-input button in the room's view (tagged "audio_input"). */
    public void initViews(View root) {
        button = root == null ? null : root.findViewWithTag("audio_input");
        showOrHide(showing);
    }

    public void showOrHide(boolean show) {
        showing = show;
        if (button != null) button.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowing() {
        return showing;
    }
}
