package com.ixdevex.uplive.live.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The gold gifts of one tab, by the tab's position.
 */
public class GiftGoldLabelList {
    public Integer showIndex;
    public List<GoldGiftModel> giftModels = new ArrayList<>();

    public Integer getShowIndex() {
        return showIndex;
    }

    public List<GoldGiftModel> getGiftModels() {
        return giftModels;
    }
}
