/*
 * Wraps an ApiRequestExecutor so each request carries the session access token and the credential
 * header, and recovers from auth failures. Before sending, a session that is not open must be
 * refreshed by tokenRefresher, or the call throws SessionClosedException. If the delegate throws
 * ApiResponseStatusError and handleApiError returns true, the request runs again from the start.
 * The enqueue methods run the blocking versions on callbackExecutor. All three setters must be
 * called before any request, because the fields are used without null checks.
 */
package unnamed;

import com.kakao.auth.network.response.AuthorizedApiResponse;
import com.kakao.network.response.ApiResponseStatusError;

import java.util.List;
import java.util.concurrent.Future;

public class SessionRefreshingApi implements ApiRequester {

    public final ApiRequestExecutor delegate;
    public final TaskExecutor callbackExecutor;
    public ApiCredential credential;
    public TokenRefresher tokenRefresher;
    public AuthSession session;

    public SessionRefreshingApi(ApiRequestExecutor delegate, TaskExecutor callbackExecutor) {
        this.delegate = delegate;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public <T> List<T> requestList(final ApiRequest api,
                                   final com.kakao.network.response.f<T> converter) throws Exception {

        // A refresh is attempted only for a session that is not opened. An open session is used as
        // is.
        if (!session.isOpened() && !tokenRefresher.refreshToken()) {
            throw new AuthorizedApiResponse.SessionClosedException("Could not refresh access token.");
        }

        // The token is read after the refresh, so a newly refreshed token is the one sent.
        api.setAccessToken(session.getAccessToken());
        api.addHeader(credential.getHeaderName(), credential.getHeaderValue());

        try {
            return delegate.requestList(api, converter);
        } catch (ApiResponseStatusError e) {
            if (tokenRefresher.handleApiError(e)) {
                // The retry re-runs the whole method, repeating the session check and re-reading
                // the token. Retrying continues for as long as handleApiError keeps returning
                // true.
                return requestList(api, converter);
            }

            // Errors that the refresher does not handle reach the caller unchanged.
            throw e;
        }
    }

    @Override
    public <T> T request(final ApiRequest api,
                         final com.kakao.network.response.f<T> converter) throws Exception {

        // Same session rule as requestList.
        if (!session.isOpened() && !tokenRefresher.refreshToken()) {
            throw new AuthorizedApiResponse.SessionClosedException("Could not refresh access token.");
        }

        api.addHeader(credential.getHeaderName(), credential.getHeaderValue());
        api.setAccessToken(session.getAccessToken());
        try {
            return delegate.request(api, converter);
        } catch (ApiResponseStatusError e) {
            if (tokenRefresher.handleApiError(e)) {
                // Same retry rule as requestList.
                return request(api, converter);
            }

            throw e;
        }
    }

    @Override
    public <T> Future<List<T>> enqueueList(final ApiRequest api,
                                           final com.kakao.network.response.f<T> converter,
                                           final ResponseCallback<List<T>> callback) {
        // The Future comes from callbackExecutor.submit. The work is the synchronous requestList,
        // so the refresh and retry rules apply off the caller's thread.
        return callbackExecutor.submit(new CallbackTask<List<T>>(callback) {
            @Override
            public List<T> execute() throws Exception {
                return SessionRefreshingApi.this.requestList(api, converter);
            }
        });
    }

    @Override
    public <T> Future<T> enqueue(final ApiRequest api,
                                 final com.kakao.network.response.f<T> converter,
                                 final ResponseCallback<T> callback) {
        // Same as enqueueList, but for a single converted result.
        return callbackExecutor.submit(new CallbackTask<T>(callback) {
            @Override
            public T execute() throws Exception {
                return SessionRefreshingApi.this.request(api, converter);
            }
        });
    }

    public void setCredential(ApiCredential credential) {
        this.credential = credential;
    }

    public void setTokenRefresher(TokenRefresher tokenRefresher) {
        this.tokenRefresher = tokenRefresher;
    }

    public void setSession(AuthSession session) {
        this.session = session;
    }
}
