package com.ixdevex.uplive.live.model;

/** A backpack grid that holds a gift; the gift's own model when the gift list knows it. */
public class PackGiftModel extends PackBaseModel {
    public static final int COMPARE_TYPE_DEFAULT = 0;
    public static final int COMPARE_TYPE_VALUE = 1;
    public static final int COMPARE_TYPE_EXPIRE = 2;

    private GiftModel giftModel;
    /** The icon is a local resource rather than the gift's picture. */
    public boolean localIcon;

    public PackGiftModel() {
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
        if (giftModel != null) {
            this.giftId = giftModel.getGiftId();
        }
    }

    public boolean isLocalIcon() {
        return localIcon;
    }
}
