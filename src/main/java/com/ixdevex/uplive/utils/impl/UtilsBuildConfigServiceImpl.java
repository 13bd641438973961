/*
 * Supplies build configuration to the utils layer through UtilsBuildConfigCallback. Every value
 * except the version name is a fixed constant returned directly, so changing one means editing
 * this class.
 */
package com.ixdevex.uplive.utils.impl;

import com.ixdevex.uplive.common.UserCenter;
import com.ixdevex.uplive.utils.callback.UtilsBuildConfigCallback;

import org.jetbrains.annotations.NotNull;

public final class UtilsBuildConfigServiceImpl implements UtilsBuildConfigCallback {

    @Override
    @NotNull
    public String getApplicationId() {
        return "com.example.app";
    }

    @Override
    @NotNull
    public String getDomain() {
        return "https://a.example";
    }

    @Override
    @NotNull
    public String getFlavorChannel() {
        return "huawei";
    }

    @Override
    @NotNull
    public String getFlavorRegion() {
        return "upartynewglo";
    }

    @Override
    @NotNull
    public String getTracker() {
        return "";
    }

    @Override
    @NotNull
    public String getUpload() {
        return "https://upload.example";
    }

    @Override
    public int getVersionCode() {
        return 39951;
    }

    @Override
    @NotNull
    public String getVersionName() {
        // The version name is the only value read at call time, from the shared UserCenter
        // instance, so it reflects whatever that instance holds when called.
        return UserCenter.INSTANCE.getVersionName();
    }
}
