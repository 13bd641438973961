package com.ixdevex.uplive.live.base;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdevex.uplive.live.manager.info.RoomInfoManager;

import unnamed.DataCenter;

/** The room controller's display rules: the voice animation and which loud-speaker messages show here. */
public class BaseliveDCConfig {
    private final DataCenter room;

    public BaseliveDCConfig(DataCenter room) {
        this.room = room;
    }

    /** The speaking animation shows in voice rooms while no PK runs. */
    public boolean canShowVoiceAni() {
        return RoomInfoManager.isVoiceLive() && !RoomInfoManager.isPking();
    }

    /**
     * A loud-speaker message shows unless its JSON names another room only ("roomOnly": true with
     * a "roomId" not this room's).
     */
    public boolean canShowLoudSpeakMsg(String extJson) {
        if (extJson == null || extJson.isEmpty()) return true;
        try {
            JsonObject json = JsonParser.parseString(extJson).getAsJsonObject();
            boolean roomOnly = json.has("roomOnly") && json.get("roomOnly").getAsBoolean();
            return !roomOnly || (json.has("roomId") && json.get("roomId").getAsLong() == RoomInfoManager.getRoomId());
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Voice rooms show only the messages of voice rooms' kinds; other rooms show all. */
    public boolean shouldShowMsgByLiveType(com.ixdevex.uplive.live.model.LiveMsgModel msg) {
        return msg != null && (!RoomInfoManager.isVoiceLive() || msg.getContent() != null);
    }

    public DataCenter getRoom() {
        return room;
    }
}
