/*
 * Pairs a points-recharge product configuration with the state of its purchase: whether purchase
 * information has arrived, the purchase details and a result code. It has no logic; every field is
 * set and read through plain accessors, and all fields except received may be null.
 */
package com.ixdevex.uplive.model.mall;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.mall.MallRechargePointConfig;

import org.jetbrains.annotations.Nullable;

import unnamed.PurchaseWrapper;

/**
 * 商品信息
 */
public final class MallPointsProductInfo {
    @Nullable
    private MallRechargePointConfig.Products products;
    /**
     * Starts false and changes only through setReceived.
     */
    private boolean received; // 是否已收到购买信息
    @Nullable
    private PurchaseWrapper purchase; // 购买详情
    @Nullable
    private ResultResponse.Code code;


    @Nullable
    public final ResultResponse.Code getCode() {
        return this.code;
    }

    @Nullable
    public final MallRechargePointConfig.Products getProducts() {
        return this.products;
    }

    @Nullable
    public final PurchaseWrapper getPurchase() {
        return this.purchase;
    }

    public final boolean getReceived() {
        return this.received;
    }

    public final void setCode(@Nullable ResultResponse.Code code) {
        this.code = code;
    }

    public final void setProducts(@Nullable MallRechargePointConfig.Products products) {
        this.products = products;
    }

    public final void setPurchase(@Nullable PurchaseWrapper purchase) {
        this.purchase = purchase;
    }

    public final void setReceived(boolean received) {
        this.received = received;
    }
}
