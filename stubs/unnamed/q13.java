/*
 * Stand-in for Twitter Kit (no registry serves it any more), under the short name the app's
 * files give it: Twitter's GuestAuthInterceptor; a() signs a request with a guest token.
 */
package unnamed;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import okhttp3.Request;

public final class q13 {
    private q13() {
    }

    public static void a(Request.Builder builder, GuestAuthToken token) {
        builder.header("Authorization", token.getTokenType() + " " + token.getAccessToken());
        builder.header("x-guest-token", token.getGuestToken());
    }
}
