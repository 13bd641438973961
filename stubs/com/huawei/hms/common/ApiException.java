/*
 * Stand-in for Huawei HMS Core (no registry that this build uses serves it): a call that failed.
 */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status == null ? null : status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status == null ? 0 : status.getStatusCode();
    }
}
