/*
 * Holds a lucky bag pushed to the room, with the same field names and types as
 * GameLuckyBagInfoBean. The getters only return the fields.
 */
package com.ixdevex.uplive.live.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A lucky bag pushed to the room (JSON): when it opens, its price and its gifts.
 */
public class GameLuckyPagInfoPushBean {
    public long id;
    public long rid;
    public String regionCode;
    public int joinCondition;
    public long openTime;
    public long startTime;
    public long endTime;
    public long totalPrice;
    /**
     * The gift lists start empty, so a pushed bag without them returns an empty list rather than
     * null. The getters return the stored list itself, not a copy.
     */
    public List<JackpotGift> joinGiftList = new ArrayList<>();
    public List<JackpotGift> jackpotGiftList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public long getRid() {
        return rid;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getJoinCondition() {
        return joinCondition;
    }

    public long getOpenTime() {
        return openTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public List<JackpotGift> getJoinGiftList() {
        return joinGiftList;
    }

    public List<JackpotGift> getJackpotGiftList() {
        return jackpotGiftList;
    }
}
