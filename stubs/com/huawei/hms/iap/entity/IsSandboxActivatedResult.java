/* Stand-in for HMS IAP's IsSandboxActivatedResult. */
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedResult {
    private final boolean sandboxUser;

    public IsSandboxActivatedResult(boolean sandboxUser) {
        this.sandboxUser = sandboxUser;
    }

    public Boolean getIsSandboxUser() {
        return sandboxUser;
    }
}
