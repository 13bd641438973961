package com.ixdevex.uplive.live.model.json;

import com.google.gson.JsonObject;

/**
 * The extra data of a lucky-gift notice (JSON): the texts by language, and the prize.
 */
public class LuckyGiftExtraInfo {
    public JsonObject content;
    public JsonObject winText;
    public int winGiftId;
    public int winCount;

    public JsonObject getContent() {
        return content;
    }

    public JsonObject getWinText() {
        return winText;
    }

    public int getWinGiftId() {
        return winGiftId;
    }

    public int getWinCount() {
        return winCount;
    }
}
