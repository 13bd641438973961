/* Stand-in for HMS IAP's StartIapActivityReq. */
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
