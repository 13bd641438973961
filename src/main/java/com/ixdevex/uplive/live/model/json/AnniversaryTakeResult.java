package com.ixdevex.uplive.live.model.json;

/**
 * What taking an anniversary box gave: the gift, how many, its kind and when it expires.
 */
public class AnniversaryTakeResult {
    public Long giftId;
    public int num;
    public Integer giftType;
    public Long expireTime;

    public Long getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public AnniversaryTakeResult(long giftId, int num, int giftType, long expireTime) {
        this.giftId = giftId;
        this.num = num;
        this.giftType = giftType;
        this.expireTime = expireTime;
    }
}
