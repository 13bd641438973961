package com.ixdevex.uplive.live.gpt;

import com.ixdevex.uplive.live.model.LiveMsgModel;

import java.util.ArrayList;
import java.util.List;

/** The GPT room's state: the background music list the room sent and the order its answers play in; cleared when the room changes or goes. */
public final class LiveGptManager {
    public static final LiveGptManager INSTANCE = new LiveGptManager();

    private final List<Object> bgMusic = new ArrayList<>();
    private int playIndex;

    private LiveGptManager() {
    }

    public void onBgMusic(List<?> list) {
        bgMusic.clear();
        if (list != null) bgMusic.addAll(list);
    }

    public List<Object> getBgMusic() {
        return new ArrayList<>(bgMusic);
    }

    /**
     * A GPT answer of the room: its audio plays in turn after the answers before it; the listener
     * hears when it starts, with its place in the order.
     */
    public void handleMsgGpt(LiveGptListener listener, LiveMsgModel msg) {
        if (listener == null || msg == null) return;
        int index = playIndex++;
        listener.onDebugMessage("gpt answer " + msg.getMsgId() + " plays as " + index);
        listener.onAudioPlayStart(msg, index);
    }

    public void onRoomChange() {
        playIndex = 0;
        bgMusic.clear();
    }

    public void onDestroy() {
        playIndex = 0;
        bgMusic.clear();
    }
}
