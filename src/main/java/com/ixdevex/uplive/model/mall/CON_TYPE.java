package com.ixdevex.uplive.model.mall;

/**
 * The payment channels an order can be paid through (MallOrderModel.payType).
 */
public final class CON_TYPE {
    /** Weixin Pay */
    public static final String WG = "WG";
    /** Alipay */
    public static final String AP = "AP";
    /** Huawei IAP */
    public static final String HW = "HW";
    /** Google Play */
    public static final String GP = "GP";

    private CON_TYPE() {
    }
}
