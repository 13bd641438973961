/* Stand-in for HMS IAP's PurchaseIntentResult. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/**
 * Payment data, signature and error message are always null in this stub, unlike HMS, which fills
 * them from the store's reply.
 */
public class PurchaseIntentResult {
    private final int returnCode;
    private final Status status;

    public PurchaseIntentResult(int returnCode, Status status) {
        this.returnCode = returnCode;
        this.status = status;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getPaymentData() {
        return null;
    }

    public String getPaymentSignature() {
        return null;
    }

    public String getErrMsg() {
        return null;
    }
}
