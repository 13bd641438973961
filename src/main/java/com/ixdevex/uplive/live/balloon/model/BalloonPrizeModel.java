package com.ixdevex.uplive.live.balloon.model;

/**
 * One prize of the balloon game's prize pool: the gift it gives, its value in diamonds and whether
 * it is the special (top) prize.
 */
public class BalloonPrizeModel {
    private int giftId;
    private String giftName;
    private String giftUrl;
    private int diamonds;
    private boolean special;

    public BalloonPrizeModel() {
    }

    public BalloonPrizeModel(int giftId, String giftName, String giftUrl, int diamonds, boolean special) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.diamonds = diamonds;
        this.special = special;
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

    public int getDiamonds() {
        return diamonds;
    }

    public boolean isSpecial() {
        return special;
    }
}
