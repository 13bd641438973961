package com.ixdevex.uplive.live.model;

/**
 * Where an amateur gift sits in the gift panel: its tab, its index there, and the gift.
 */
public class AmateurGiftPositionInfo {
    private int labelId;
    private int index;
    private GiftModel giftModel;

    public AmateurGiftPositionInfo() {
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }
}
