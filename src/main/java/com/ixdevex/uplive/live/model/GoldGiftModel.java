package com.ixdevex.uplive.live.model;

/**
 * A gift bought with gold. A limited one can be bought limitNumber times; canBuy is how many are
 * left, and firstPurchaseTime when the first was bought.
 */
public class GoldGiftModel extends GiftModel {
    public boolean limitGoldGift;
    public int limitNumber;
    private int canBuy;
    private long firstPurchaseTime;

    public boolean isLimitGoldGift() {
        return limitGoldGift;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public long getFirstPurchaseTime() {
        return firstPurchaseTime;
    }

    public void setFirstPurchaseTime(long firstPurchaseTime) {
        this.firstPurchaseTime = firstPurchaseTime;
    }
}
