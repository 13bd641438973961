package com.ixdevex.uplive.live.model;

/**
 * A banner on top of a gift-panel tab (labelIndex): its picture and where a tap leads (a web
 * address or a room id). amateur marks the banner of the amateur gifts. It stands among the gifts of
 * the tab's grid, so it is a gift model.
 */
public class GiftBannerModel extends GiftModel {
    public String picUrl;
    public String jumpUrl;
    public int labelIndex;
    public boolean amateur;

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public boolean isAmateur() {
        return amateur;
    }
}
