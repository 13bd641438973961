/*
 * Builds each animation address as the API domain plus "/res/" plus a file name; the domain is
 * read again on every call, not stored.
 */
package com.ixdevex.uplive.utils;

import com.ixdevex.uplive.common.APIConfigs;

/** Addresses of animations the app loads from the backend. */
public final class RemoteResourceUtils {
    public static final RemoteResourceUtils INSTANCE = new RemoteResourceUtils();

    private RemoteResourceUtils() {
    }

    private static String res(String name) {
        return APIConfigs.getDomainApi() + "/res/" + name;
    }

    public String getCUMULATIVE_RECHARGE_IOCN_ANIM_URL() { return res("cumulative_recharge_icon.webp"); }

    public String getINVITE_FISSION_IOCN_ANIM_URL() { return res("invite_fission_icon.webp"); }
}
