/*
 * Answers OkHttp authentication challenges by rebuilding the guest token from the failed request's
 * headers, passing it to tokenManager.refreshCurrentSession, and resending the request with the
 * token that its result holds. authenticate delegates to retryWithGuestToken, which retries at
 * most once per call chain; returning null tells OkHttp to give up and deliver the failing
 * response.
 */
package unnamed;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.internal.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.network.GuestAuthInterceptor;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class GuestTokenAuthenticator implements Authenticator {
    public static final int RETRY_LIMIT = 2;
    public final GuestSessionProvider tokenManager;

    public GuestTokenAuthenticator(GuestSessionProvider tokenManager) {
        this.tokenManager = tokenManager;
    }

    public GuestSession buildGuestToken(Response response) {
        Headers headers = response.request().headers();
        String bearerToken = headers.get("Authorization");
        String guestToken = headers.get("x-guest-token");
        // Both headers must be on the failed request; otherwise null is what gets passed on to
        // tokenManager.refreshCurrentSession.
        if (bearerToken == null || guestToken == null) {
            return null;
        }
        // Only the lowercase "bearer " prefix is removed, so "bearer abc" yields the token "abc".
        GuestAuthToken authToken = new GuestAuthToken("bearer" /* TokenType */,
                bearerToken.replace("bearer ", ""), guestToken);

        return new GuestSession(authToken);
    }

    public Request retryWithGuestToken(Response response) {
        if (canRetry(response)) {
            final Session tokenResult = tokenManager.refreshCurrentSession(buildGuestToken(response));
            final GuestAuthToken guestAuthToken = tokenResult == null ? null
                    : (GuestAuthToken) tokenResult.getAuthToken();

            if (guestAuthToken != null) {
                return withGuestToken(response.request(), guestAuthToken);
            }
        }

        // limited the number of retries
        return null;
    }

    public Request withGuestToken(Request request, GuestAuthToken guestAuthToken) {
        final Request.Builder builder = request.newBuilder();
        GuestAuthInterceptor.addAuthHeaders(builder, guestAuthToken);
        return builder.build();
    }

    public boolean canRetry(Response response) {
        // Counts the failed response plus every priorResponse before it; with RETRY_LIMIT 2 only a
        // first response (count 1) is retried, while a second failure (count 2) stops.
        int responseCount = 1;
        while ((response = response.priorResponse()) != null) {
            responseCount++;
        }

        return responseCount < RETRY_LIMIT;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return retryWithGuestToken(response);
    }
}
