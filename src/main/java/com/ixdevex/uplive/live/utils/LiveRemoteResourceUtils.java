package com.ixdevex.uplive.live.utils;

import com.ixdevex.uplive.common.APIConfigs;

/** Addresses of the live room's animations on the backend. */
public final class LiveRemoteResourceUtils {
    public static final String GESTURE_ICON_ON_TAP = APIConfigs.getDomainApi() + "/res/gesture_tap.webp";
    public static final String GESTURE_ICON_ON_DOUBLE_CLICK = APIConfigs.getDomainApi() + "/res/gesture_double_click.webp";

    private LiveRemoteResourceUtils() {
    }
}
