package com.ixdevex.uplive.live.model.json;

/**
 * A gift of a lucky bag's jackpot or of what joining costs (JSON).
 */
public class JackpotGift {
    public int amount;
    public int giftId;
    public String giftName;
    public String giftUrl;
    public String intro;
    public long price;

    public int getAmount() {
        return amount;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getIntro() {
        return intro;
    }

    public long getPrice() {
        return price;
    }
}
