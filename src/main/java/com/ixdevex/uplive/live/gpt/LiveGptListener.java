package com.ixdevex.uplive.live.gpt;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.live.model.LiveMsgModel;

import unnamed.Logger3;

/** Hears the GPT host's answers: when an answer's audio starts, and the manager's debug texts (logged). */
public abstract class LiveGptListener {
    public abstract void onAudioPlayStart(@NonNull LiveMsgModel msgModel, int playIndex);

    public void onDebugMessage(@NonNull String debugMsg) {
        Logger3.d("LiveGpt", debugMsg);
    }
}
