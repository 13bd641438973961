/* Stand-in for HMS's com.huawei.hms.utils.HMSPackageManager: answers as a device with HMS Core installed. */
package com.huawei.hms.utils;

import android.content.Context;

public class HMSPackageManager {
    /** The HMS Core version the stand-in reports. */
    public static final int HMS_VERSION_CODE = 60000300;

    private HMSPackageManager() {
    }

    public static HMSPackageManager getInstance(Context context) {
        return new HMSPackageManager();
    }

    public int getHmsVersionCode() {
        return HMS_VERSION_CODE;
    }
}
