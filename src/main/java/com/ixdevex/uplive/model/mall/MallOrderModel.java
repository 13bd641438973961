package com.ixdevex.uplive.model.mall;

/**
 * An order the backend opened for a recharge: its id, the channel that pays it and what that
 * channel needs (payStr: Weixin's prepay JSON, Alipay's order string; productId and priceType for
 * the stores).
 */
public class MallOrderModel {
    private String orderId;
    private String payType;
    private String payStr;
    private String productId;
    private int priceType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
