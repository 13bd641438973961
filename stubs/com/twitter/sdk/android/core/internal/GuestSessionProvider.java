/*
 * Stand-in for Twitter Kit (no registry serves it any more), the provider of guest sessions;
 * refreshCurrentSession refreshes an expired session. Without Twitter's servers no guest session
 * comes, as when the user cancelled.
 */
package com.twitter.sdk.android.core.internal;

import com.twitter.sdk.android.core.GuestSession;

public class GuestSessionProvider {
    public GuestSession refreshCurrentSession(GuestSession expiredSession) {
        return null;
    }
}
