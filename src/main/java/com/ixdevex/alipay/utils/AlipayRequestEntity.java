/*
 * Holds the Alipay order string that AlipayAction passes to payV2.
 */
package com.ixdevex.alipay.utils;

import unnamed.RequestEntity;

public class AlipayRequestEntity<T> implements RequestEntity<T> {

    public String aliPay;

    public AlipayRequestEntity() {
    }
}
