/*
 * Stand-in for Huawei HMS Core's account kit (no registry that this build uses serves it): the
 * outcome of a Huawei ID sign-in.
 */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId authHuaweiId;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public AuthHuaweiId getHuaweiId() {
        return authHuaweiId;
    }

    public void setAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public boolean isSuccess() {
        return status != null && status.isSuccess();
    }
}
