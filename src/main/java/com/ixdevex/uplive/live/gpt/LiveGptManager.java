package com.ixdevex.uplive.live.gpt;

import java.util.ArrayList;
import java.util.List;

/** The GPT room's state: the background music list the room sent; cleared when the room changes or goes. */
public final class LiveGptManager {
    public static final LiveGptManager INSTANCE = new LiveGptManager();

    private final List<Object> bgMusic = new ArrayList<>();

    private LiveGptManager() {
    }

    public void onBgMusic(List<?> list) {
        bgMusic.clear();
        if (list != null) bgMusic.addAll(list);
    }

    public List<Object> getBgMusic() {
        return new ArrayList<>(bgMusic);
    }

    public void onRoomChange() {
        bgMusic.clear();
    }

    public void onDestroy() {
        bgMusic.clear();
    }
}
