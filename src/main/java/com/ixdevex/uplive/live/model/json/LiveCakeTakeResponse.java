package com.ixdevex.uplive.live.model.json;

/**
 * The answer to taking a cake of the stacked-cake activity (JSON): the cake, the gift won and how many.
 */
public class LiveCakeTakeResponse {
    public String cakeId;
    public int giftId;
    public int amount;

    public String getCakeId() {
        return cakeId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getAmount() {
        return amount;
    }
}
