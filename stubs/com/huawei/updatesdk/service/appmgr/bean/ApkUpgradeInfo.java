/* Stand-in for Huawei update SDK's ApkUpgradeInfo: an update on offer. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private String version_;

    public String getVersion_() {
        return version_;
    }

    @Override
    public String toString() {
        return "ApkUpgradeInfo{version=" + version_ + "}";
    }
}
