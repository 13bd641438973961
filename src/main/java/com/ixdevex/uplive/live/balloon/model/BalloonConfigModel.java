package com.ixdevex.uplive.live.balloon.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The balloon game's setup for a room: whether it is on, the price of a poke and the gift it gives.
 */
public class BalloonConfigModel extends ResponseBaseModel {
    public boolean open;
    public int price;
    public int giftId;
    public String ruleUrl;

    public boolean isOpen() {
        return open;
    }

    public int getPrice() {
        return price;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }
}
