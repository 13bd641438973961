package com.ixdevex.uplive.utils.callback;

import org.jetbrains.annotations.NotNull;

/** What the utilities ask about the build (see UtilsBuildConfigServiceImpl). */
public interface UtilsBuildConfigCallback {
    @NotNull
    String getApplicationId();

    @NotNull
    String getDomain();

    @NotNull
    String getFlavorChannel();

    @NotNull
    String getFlavorRegion();

    @NotNull
    String getTracker();

    @NotNull
    String getUpload();

    int getVersionCode();

    @NotNull
    String getVersionName();
}
