/*
 * Names the red packet to open by its id and its type, both set once by the constructor.
 */
package com.ixdevex.uplive.live.model;

/**
 * Opens a red packet (or an anniversary box).
 */
public class LiveRedPackRequest {
    public long redPacketId;
    public int redPackType;

    public LiveRedPackRequest(long redPacketId, int redPackType) {
        this.redPacketId = redPacketId;
        this.redPackType = redPackType;
    }

    public long getRedPacketId() {
        return redPacketId;
    }

    public int getRedPackType() {
        return redPackType;
    }
}
