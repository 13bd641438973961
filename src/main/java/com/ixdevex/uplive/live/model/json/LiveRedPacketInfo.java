package com.ixdevex.uplive.live.model.json;

/**
 * A red packet as its notice carries it (JSON): its id, who sent it and how much it holds.
 */
public class LiveRedPacketInfo {
    public long redPacketId;
    public long sendUid;
    public String sendName;
    public String sendAvatar;
    public int vipGrade;
    public int amount;
    public int count;

    public long getRedPacketId() {
        return redPacketId;
    }

    public long getSendUid() {
        return sendUid;
    }

    public String getSendName() {
        return sendName;
    }

    public int getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public int getVipGrade() {
        return vipGrade;
    }
}
