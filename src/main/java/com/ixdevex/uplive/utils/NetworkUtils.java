package com.ixdevex.uplive.utils;

/** What the app knows of the network: whether it is up, as the network monitor last saw it. */
public final class NetworkUtils {
    public static volatile boolean networkIsValiable = true;

    private NetworkUtils() {
    }
}
