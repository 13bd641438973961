/*
 * Stand-in for Twitter Kit (no registry serves it any more), a session, which holds its auth token.
 */
package com.twitter.sdk.android.core;

public class Session {
    private final Object authToken;

    public Session(Object authToken) {
        this.authToken = authToken;
    }

    public Object getAuthToken() {
        return authToken;
    }
}
