package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The gold gifts of the gift panel, tab by tab.
 */
public class GiftGoldLabelListResponse extends ResponseBaseModel {
    public List<GiftGoldLabelList> giftGoldLabelLists = new ArrayList<>();

    public List<GiftGoldLabelList> getGiftGoldLabelLists() {
        return giftGoldLabelLists;
    }
}
