package com.ixdevex.uplive.live;

import android.content.Context;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.model.db.RoomEnterTextByLevel;

import java.util.Map;
import java.util.TreeMap;

/**
 * The texts shown when a user enters a live room, by the user's grade: each text holds from its
 * lowest grade up to the next text's. The texts come from the server's config.
 */
public final class LiveEnterTextManager {
    private static final LiveEnterTextManager INSTANCE = new LiveEnterTextManager();

    private final TreeMap<Integer, RoomEnterTextByLevel> textsByMinGrade = new TreeMap<>();

    private LiveEnterTextManager() {
    }

    public static LiveEnterTextManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the texts: lowest grade of each text to the text. */
    public synchronized void setTexts(Map<Integer, RoomEnterTextByLevel> texts) {
        textsByMinGrade.clear();
        if (texts != null) textsByMinGrade.putAll(texts);
    }

    /** The text for the user's grade; null without a user or below the lowest text's grade. */
    public synchronized RoomEnterTextByLevel getEnterText(Constant.UserInfo userInfo, Context context) {
        if (userInfo == null) return null;
        Map.Entry<Integer, RoomEnterTextByLevel> entry = textsByMinGrade.floorEntry(userInfo.getGrade());
        return entry == null ? null : entry.getValue();
    }
}
