package com.ixdevex.uplive.live.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.uplive.live.model.LiveMsgModel;

/** Multi-PK (several hosts) messages: the multi-PK id of the content is kept on the message model. */
public final class MultiPkUtils {
    public static final MultiPkUtils INSTANCE = new MultiPkUtils();
    /** Tag key of the multi-PK uuid on a LiveMsgModel. */
    public static final int TAG_MULTI_PK_UUID = 47;

    private MultiPkUtils() {
    }

    public void parseMultiPkInfo(LiveMsgModel msgModel, ConnectorSystem.MultiliveMsg msg) {
        try {
            JsonElement element = JsonParser.parseString(msg.getContent());
            if (element.isJsonObject() && element.getAsJsonObject().has("multi_pk_uuid")) {
                msgModel.setTag(TAG_MULTI_PK_UUID, element.getAsJsonObject().get("multi_pk_uuid").getAsString());
            }
        } catch (RuntimeException ignored) {
            // content that is not JSON carries no multi-PK info
        }
    }
}
