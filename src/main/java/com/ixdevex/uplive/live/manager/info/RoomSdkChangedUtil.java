package com.ixdevex.uplive.live.manager.info;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.uplive.live.dc.LiveWatchDc;

import unnamed.Logger3;

/**
 * Reads the room's stream SDK change from a multi-live message: the message's JSON content names
 * the new SDK ("sdkType"); a positive type is the SDK the room moves to, 0 means no change.
 */
public final class RoomSdkChangedUtil {
    public static final RoomSdkChangedUtil INSTANCE = new RoomSdkChangedUtil();

    private RoomSdkChangedUtil() {
    }

    public int onSdkChanged(LiveWatchDc room, ConnectorSystem.MultiliveMsg msg) {
        if (msg == null || msg.getContent() == null || msg.getContent().isEmpty()) return 0;
        try {
            JsonObject json = JsonParser.parseString(msg.getContent()).getAsJsonObject();
            int sdkType = json.has("sdkType") ? json.get("sdkType").getAsInt() : 0;
            if (sdkType > 0 && room != null && room.sdkParams != null && room.sdkParams.getSdkType() == sdkType) {
                return 0;
            }
            return Math.max(0, sdkType);
        } catch (RuntimeException e) {
            Logger3.d("RoomSdkChanged", "bad content " + msg.getContent());
            return 0;
        }
    }
}
