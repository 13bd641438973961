package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.live.model.json.LiveRedPacketInfo;

/**
 * A red packet sent in the room: its gift, the send, who sent it and its notice.
 */
public class LiveRedPacket {
    public int giftId;
    public String transactionId;
    public long sendUid;
    public String sendName;
    public LiveRedPacketInfo info;

    public int getGiftId() {
        return giftId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public long getSendUid() {
        return sendUid;
    }

    public String getSendName() {
        return sendName;
    }

    public LiveRedPacketInfo getInfo() {
        return info;
    }
}
