package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.uplive.proto.RoomStickerOuterClass;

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

    /** The stickers the host can use, from the room's sticker list. */
    public void setStickerList(List<RoomStickerOuterClass.RoomSticker> list) {
        List<String> urls = new ArrayList<>();
        for (RoomStickerOuterClass.RoomSticker sticker : list) {
            urls.add(sticker.getUrl());
        }
        setData(urls);
    }

    /** The stickers on the room's video now (their addresses). */
    public final List<String> roomStickers = new ArrayList<>();

    public void updateRoomStickers(List<RoomStickerOuterClass.RoomSticker> list) {
        roomStickers.clear();
        if (list != null) {
            for (RoomStickerOuterClass.RoomSticker sticker : list) {
                roomStickers.add(sticker.getUrl());
            }
        }
    }

    /** The room's stickers as the connector pushed them. */
    public void updateStickers(List<ConnectorSystem.Sticker> list) {
        roomStickers.clear();
        if (list != null) {
            for (ConnectorSystem.Sticker sticker : list) {
                roomStickers.add(sticker.getUrl());
            }
        }
    }
}
