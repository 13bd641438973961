package com.ixdevex.uplive.live.stream;

import com.google.gson.JsonObject;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.uplive.common.APIConfigs;

/**
 * Builds the stream parameters a room starts its stream with: the host's (show) side pushes
 * portrait 540x960 (landscape 960x540, voice rooms a small 160x160 frame); the viewer's (watch)
 * side pulls the host's stream from the backend's live address.
 */
public final class StreamParamsCreateUtils {
    public static final StreamParamsCreateUtils INSTANCE = new StreamParamsCreateUtils();

    private StreamParamsCreateUtils() {
    }

    public static StreamParamsModel createShow(boolean publisher, boolean frontCamera, boolean cameraTypeOne, boolean landscape,
                                               boolean bcRoom, boolean silverGameRoom, boolean voice, int liveType,
                                               int width, int height, int pkWidth, boolean autoStart) {
        int w = width > 0 ? width : (voice ? 160 : landscape ? 960 : 540);
        int h = height > 0 ? height : (voice ? 160 : landscape ? 540 : 960);
        StreamParamsModel params = new StreamParamsModel(w, h, liveType, "");
        if (pkWidth > 0) params.setPkSize(pkWidth, pkWidth * 8 / 9);
        return params;
    }

    public static StreamParamsModel createWatch(boolean fastLive, int liveType, boolean landscape, boolean bcRoom,
                                                boolean silverGameRoom, boolean voice, long hostUid, boolean rapidHd) {
        int w = voice ? 160 : landscape ? 960 : 540;
        int h = voice ? 160 : landscape ? 540 : 960;
        String url = APIConfigs.getDomainApi() + "/live/" + hostUid + (fastLive ? ".rtc" : ".flv");
        return new StreamParamsModel(w, h, liveType, url);
    }

    /** Fills TRTC parameters from the server's JSON: sdkAppId, userSig (the token) and strRoomId (the channel). */
    public void setTrtcParmasConfig(SdkTrtcParams params, JsonObject json, String from) {
        if (params == null || json == null) return;
        if (json.has("sdkAppId")) params.setSdkAppId(json.get("sdkAppId").getAsInt());
        if (json.has("userSig")) params.setToken(json.get("userSig").getAsString());
        if (json.has("strRoomId")) params.setChannelName(json.get("strRoomId").getAsString());
    }
}
