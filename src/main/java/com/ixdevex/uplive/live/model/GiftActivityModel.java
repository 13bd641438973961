package com.ixdevex.uplive.live.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A gift activity: the gifts it is about, its page and its id.
 */
public class GiftActivityModel {
    public List<Integer> giftIds = new ArrayList<>();
    public String activityUrl;
    public int metabaseId;

    public List<Integer> getGiftIds() {
        return giftIds;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getMetabaseId() {
        return metabaseId;
    }
}
