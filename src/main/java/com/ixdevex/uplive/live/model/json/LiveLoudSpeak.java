package com.ixdevex.uplive.live.model.json;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import java.util.List;

/**
 * A loudspeaker message: the broadcast, the sender's labels, and where a tap leads (speakJump, from
 * the broadcast's extra JSON).
 */
public class LiveLoudSpeak {
    public ConnectorSystem.SystemBroadcast broadcast;
    public List<String> labels;
    private String speakJump;

    public ConnectorSystem.SystemBroadcast getBroadcast() {
        return broadcast;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getSpeakJump() {
        return speakJump;
    }

    public LiveLoudSpeak(ConnectorSystem.SystemBroadcast broadcast, List<String> labels) {
        this.broadcast = broadcast;
        this.labels = labels;
        String ext = broadcast != null ? broadcast.getExtJson() : null;
        if (ext != null && !ext.isEmpty()) {
            try {
                JsonObject o = JsonParser.parseString(ext).getAsJsonObject();
                if (o.has("speakJump")) {
                    speakJump = o.get("speakJump").getAsString();
                }
            } catch (RuntimeException e) {
                speakJump = null;
            }
        }
    }

    /** The countries the loudspeaker is on in ("" for all), from its setup. */
    public String sCountryCode;
    public long price;

    public LiveLoudSpeak() {
    }

    public String getsCountryCode() {
        return sCountryCode;
    }

    public String print() {
        return "LiveLoudSpeak{sCountryCode=" + sCountryCode + ", price=" + price + ", speakJump=" + speakJump + "}";
    }
}
