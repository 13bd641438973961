package com.ixdevex.uplive.live.utils;

import com.ixdevex.uplive.common.APIConfigs;

/** Addresses of the live room's web pages on the backend. */
public final class LiveAPIConfigs {
    private LiveAPIConfigs() {
    }

    /** The page that invites friends to the app. */
    public static String getH5InviteFriendUrl() {
        return APIConfigs.getDomainApi() + "/h5/invite/friend";
    }
}
