package com.ixdevex.uplive.live.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.json.LivePkResult;

/** PK rank messages: each side's score written into the PK status. */
public final class PKUtils {
    public static final PKUtils INSTANCE = new PKUtils();

    private PKUtils() {
    }

    /** content: {"ranks":[{"uid":..,"score":..}]}; a side without uid is the host authorUid. */
    public void parseRankMessage(String content, PkStatus status, long authorUid) {
        if (status == null) {
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();
            for (JsonElement element : json.getAsJsonArray("ranks")) {
                JsonObject item = element.getAsJsonObject();
                long uid = item.has("uid") ? item.get("uid").getAsLong() : authorUid;
                LivePkResult result = status.getPkResult(uid) != null ? status.getPkResult(uid) : new LivePkResult();
                result.uid = uid;
                result.score = item.has("score") ? item.get("score").getAsLong() : result.score;
                status.putPkResult(uid, result);
            }
        } catch (RuntimeException ignored) {
            // a content without ranks changes nothing
        }
    }
}
