package com.ixdevex.uplive.activereward.model;

/**
 * One privilege that the activity bean reward offers: the goods it gives (name, image, how many),
 * its unit price in coins, its kind (type 1 and 2 come in an amount; 3 to 5 are single goods) and
 * for how many days it lasts.
 */
public class PrivilegeConfigModel {
    public int id;
    public int type;
    public String goodsName;
    public String goodsUrl;
    public int goodsAmount;
    public long goodsPrice;
    public int time;

    public PrivilegeConfigModel() {
    }

    public PrivilegeConfigModel(int id, int type, String goodsName, String goodsUrl, int goodsAmount,
                                long goodsPrice, int time) {
        this.id = id;
        this.type = type;
        this.goodsName = goodsName;
        this.goodsUrl = goodsUrl;
        this.goodsAmount = goodsAmount;
        this.goodsPrice = goodsPrice;
        this.time = time;
    }
}
