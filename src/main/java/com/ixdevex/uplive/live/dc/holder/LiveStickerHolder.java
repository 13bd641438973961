package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The host's stickers: the list of stickers the host can put on the video and its panel
 * (tagged "sticker_list" in the room's view). A word sticker's text comes as a
 * {@link Companion.LiveStickerEvent}.
 */
public class LiveStickerHolder extends BaseHolder2 {
    public static final class Companion {
        private Companion() {
        }

        /** Posted when the host acts on a sticker (for now: a word sticker's text). */
        public static class LiveStickerEvent {
            private static final int ACTION_WORD = 1;

            private int action;
            private String word;

            public int getACTION_WORD() { return ACTION_WORD; }
            public int getAction() { return action; }
            public void setAction(int action) { this.action = action; }
            public String getWord() { return word; }
            public void setWord(String word) { this.word = word; }
        }
    }

    private final List<String> data = new ArrayList<>();
    private View listPanel;

    public LiveStickerHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        listPanel = root == null ? null : root.findViewWithTag("sticker_list");
    }

    /** The stickers the host can use (their resource addresses). */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> stickers) {
        data.clear();
        if (stickers != null) data.addAll(stickers);
    }

    public void showStickerList() {
        if (listPanel != null) listPanel.setVisibility(View.VISIBLE);
    }
}
