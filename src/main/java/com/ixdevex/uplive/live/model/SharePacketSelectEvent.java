package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus when the host picked a share red packet to send with the live.
 */
public class SharePacketSelectEvent {
    public int packetId;

    public SharePacketSelectEvent(int packetId) {
        this.packetId = packetId;
    }
}
