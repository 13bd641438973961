/*
 * Stand-in for Twitter Kit (no registry serves it any more), the guest auth interceptor;
 * addAuthHeaders signs a request with a guest token.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import okhttp3.Request;

public final class GuestAuthInterceptor {
    private GuestAuthInterceptor() {
    }

    public static void addAuthHeaders(Request.Builder builder, GuestAuthToken token) {
        builder.header("Authorization", token.getTokenType() + " " + token.getAccessToken());
        builder.header("x-guest-token", token.getGuestToken());
    }
}
