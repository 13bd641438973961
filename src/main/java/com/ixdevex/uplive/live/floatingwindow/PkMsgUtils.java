package com.ixdevex.uplive.live.floatingwindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.json.LivePkResult;

/** Reads the PK messages' JSON content into a PkStatus. */
public final class PkMsgUtils {
    public static final PkMsgUtils INSTANCE = new PkMsgUtils();

    private PkMsgUtils() {
    }

    /** The PK start/state content: uuid, period, the two sides, time left, the PK's stream parameters (SDK type, live type), whether its views go (the PK over). */
    public void parseContentToPkStatus(long roomId, long authorUid, PkStatus status, String content) {
        JsonObject json = parse(content);
        if (status == null || json == null) {
            return;
        }
        status.currentAuthorUid = authorUid;
        status.uuid = string(json, "uuid", status.uuid);
        status.period = (int) number(json, "period", status.period);
        status.pkWithUid = number(json, "pk_with_uid", status.pkWithUid);
        status.inviteStartUid = number(json, "invite_start_uid", status.inviteStartUid);
        status.pkLeftTime = number(json, "left_time", status.pkLeftTime);
        status.pkModel = (int) number(json, "pk_model", status.pkModel);
        status.sdkParams = new SdkParams();
        status.sdkParams.setSdkType((int) number(json, "sdk_type", SdkParams.SDK_CDN));
        status.sdkParams.setLiveType((int) number(json, "live_type", 0));
        status.uiDestroy = number(json, "ui_destroy", 0) != 0;
        status.pking = true;
    }

    /** The PK result: each side's uid, result and score, and whether a punishment follows. */
    public void parseResult(long authorUid, JsonObject json, PkStatus status) {
        if (json == null || status == null || !json.has("results") || !json.get("results").isJsonArray()) {
            return;
        }
        for (JsonElement element : json.getAsJsonArray("results")) {
            JsonObject item = element.getAsJsonObject();
            LivePkResult result = new LivePkResult();
            result.uid = number(item, "uid", authorUid);
            result.result = (int) number(item, "result", 0);
            result.score = number(item, "score", 0);
            status.putPkResult(result.uid, result);
        }
        status.hasPunish = number(json, "punish", 0) != 0;
    }

    /** The revenge offer after a PK: whether it follows, with whom, the star ratio and the time to prepare. */
    public void parsePKRevengePrepareData(PkStatus status, JsonObject json) {
        if (json == null || status == null || !json.has("revenge_uid")) {
            return;
        }
        status.nextRevenge = true;
        status.revengeUid = number(json, "revenge_uid", 0);
        status.revengeStarRatio = json.has("star_ratio") ? json.get("star_ratio").getAsFloat() : status.revengeStarRatio;
        status.setInRevengePreparation(true);
        status.setRevengePreparationLeftTime(number(json, "prepare_left_time", 0));
    }

    /** The PK's theme: shown when the content names one. */
    public void parsePkThemeResult(String content, PkStatus status) {
        JsonObject json = parse(content);
        if (status != null && json != null) {
            status.setThemeShowFlag(json.has("theme"));
        }
    }

    private static JsonObject parse(String content) {
        try {
            JsonElement element = JsonParser.parseString(content == null ? "" : content);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long number(JsonObject json, String key, long fallback) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsLong() : fallback;
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : fallback;
    }
}
