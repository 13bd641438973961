package com.ixdevex.uplive.profile.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * What every option of the mall (a recharge, a membership) has for paying it in a store: the
 * store's product id (and that of its discounted form), the price type, and the prices the store
 * shows, filled in from the store's product info (see HPayUtils.queryProducts).
 */
public class MallConfigBaseModel extends ResponseBaseModel {
    private String configId;
    private String productId;
    private String productDiscountId;
    private int priceType;
    private String symbol;
    private String priceShowThird;
    private String priceShowThirdDiscount;
    private long priceLong;
    private long priceLongDiscount;
    private String subSpecialPrice;
    private String currencyEn;

    public String getConfigId() {
        return configId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDiscountId() {
        return productDiscountId;
    }

    public void setProductDiscountId(String productDiscountId) {
        this.productDiscountId = productDiscountId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /** The price as the store shows it, e.g. "US$0.99". */
    public String getPriceShowThird() {
        return priceShowThird;
    }

    public void setPriceShowThird(String priceShowThird) {
        this.priceShowThird = priceShowThird;
    }

    public String getPriceShowThirdDiscount() {
        return priceShowThirdDiscount;
    }

    public void setPriceShowThirdDiscount(String priceShowThirdDiscount) {
        this.priceShowThirdDiscount = priceShowThirdDiscount;
    }

    /** The price in micro-units of the currency. */
    public long getPriceLong() {
        return priceLong;
    }

    public void setPriceLong(long priceLong) {
        this.priceLong = priceLong;
    }

    public long getPriceLongDiscount() {
        return priceLongDiscount;
    }

    public void setPriceLongDiscount(long priceLongDiscount) {
        this.priceLongDiscount = priceLongDiscount;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }

    public void setSubSpecialPrice(String subSpecialPrice) {
        this.subSpecialPrice = subSpecialPrice;
    }

    public String getCurrencyEn() {
        return currencyEn;
    }

    public void setCurrencyEn(String currencyEn) {
        this.currencyEn = currencyEn;
    }
}
