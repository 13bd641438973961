package com.ixdevex.uplive.live.model;

/**
 * The gift of a continuous send (lianfa): the gift it repeats.
 */
public class GiftLianFaModel {
    private final GiftModel giftModel;

    public GiftLianFaModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }
}
