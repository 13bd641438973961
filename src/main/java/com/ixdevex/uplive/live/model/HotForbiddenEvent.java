package com.ixdevex.uplive.live.model;

/**
 * Posted when the room was taken off the hot list: why and until when.
 */
public class HotForbiddenEvent {
    public String reason;
    public long expireTime;

    public HotForbiddenEvent(String reason, long expireTime) {
        this.reason = reason;
        this.expireTime = expireTime;
    }

    public String getReason() {
        return reason;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
