/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android, no registry serves it any more): a guest's
 * OAuth2 token.
 */
package com.twitter.sdk.android.core.internal.oauth;

public class GuestAuthToken {
    public final String tokenType;
    public final String accessToken;
    public final String guestToken;

    public GuestAuthToken(String tokenType, String accessToken, String guestToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.guestToken = guestToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getGuestToken() {
        return guestToken;
    }
}
