package com.ixdevex.uplive.live.model.json;

/**
 * A change of the stream SDK of the room (JSON): its kind and the new live type.
 */
public class LiveStreamSdkChangeInfo {
    public int type;
    public int liveTypeId;

    public int getType() {
        return type;
    }

    public int getLiveTypeId() {
        return liveTypeId;
    }
}
