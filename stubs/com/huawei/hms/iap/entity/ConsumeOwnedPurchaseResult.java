/* Stand-in for HMS IAP's ConsumeOwnedPurchaseResult. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final int returnCode;
    private final String consumePurchaseData;
    private final String dataSignature;
    private final String errMsg;

    public ConsumeOwnedPurchaseResult(int returnCode, String consumePurchaseData, String dataSignature, String errMsg) {
        this.returnCode = returnCode;
        this.consumePurchaseData = consumePurchaseData;
        this.dataSignature = dataSignature;
        this.errMsg = errMsg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getConsumePurchaseData() {
        return consumePurchaseData;
    }

    public String getDataSignature() {
        return dataSignature;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
