/*
 * Stand-in for Twitter Kit (no registry serves it any more), a guest's session.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

public class GuestSession extends Session {
    public GuestSession(GuestAuthToken authToken) {
        super(authToken);
    }
}
