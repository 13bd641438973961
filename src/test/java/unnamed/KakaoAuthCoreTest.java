/*
 * Robolectric tests for the sign-in service factory and SessionRefreshingApi. Tokens acts as both
 * the session and the token refresher. api() wires it to an executor that records each request's
 * token and credential header and fails with -401 while the token is "stale". The tests check that
 * a KakaoTalk sign-in is reported as cancelled, that a request is retried after a refresh, and
 * that a closed session fails before any request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import com.kakao.auth.AuthType;
import com.kakao.auth.network.response.AuthorizedApiResponse;
import com.kakao.network.response.ApiResponseStatusError;
import com.kakao.network.response.f;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KakaoAuthCoreTest {
    @Test
    public void kakaoSignInAnswersCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        AuthService2 auth = AuthService2.AuthServiceFactory.getOrCreate(app, new ServiceConfig());
        // getOrCreate keeps the first instance, so a second call with a null config returns the
        // same one.
        assertSame(auth, AuthService2.AuthServiceFactory.getOrCreate(app, null));
        int[] code = {0};
        auth.loginWithSession(AuthType.KAKAO_TALK, new Session(), new AuthCallback() {
            @Override
            public void onSuccess(Session session) {
                code[0] = 1;
            }

            @Override
            public void onError(int errorCode, String message) {
                code[0] = errorCode;
            }
        });
        // The callback has already run by the time loginWithSession returns, and it reports
        // CANCELED_OPERATION, not success.
        assertEquals(AuthCallback.CANCELED_OPERATION, code[0]);
        assertFalse(auth.isLoggedIn());
    }

    /** A session whose token the refresher renews once an expired-token error comes. */
    static final class Tokens implements AuthSession, TokenRefresher {
        /**
         * A null token means a closed session.
         */
        String token;
        boolean canRefresh = true;

        @Override
        public boolean isOpened() {
            return token != null;
        }

        @Override
        public String getAccessToken() {
            return token;
        }

        @Override
        public boolean refreshToken() {
            // A refresh sets "fresh" when allowed and clears the token otherwise, so isOpened then
            // returns false.
            token = canRefresh ? "fresh" : null;
            return canRefresh;
        }

        @Override
        public boolean handleApiError(ApiResponseStatusError error) {
            // Only errorCode -401 leads to a refresh; any other error returns false.
            return error.errorCode == -401 && refreshToken();
        }
    }

    private static SessionRefreshingApi api(Tokens tokens, List<String> seen) {
        SessionRefreshingApi api = new SessionRefreshingApi(new ApiRequestExecutor() {
            @Override
            public <T> T request(ApiRequest request, f<T> converter) throws Exception {
                // Each call records its token and KA header, so the test can see the retry.
                seen.add(request.accessToken + "/" + request.headers.get("KA"));
                if ("stale".equals(request.accessToken)) {
                    throw new ApiResponseStatusError(-401, 401, "expired");
                }
                // Every successful request hands this fixed body to the converter; the tests pass
                // an identity converter.
                return converter.convert("{\"id\":7}");
            }

            @Override
            public <T> List<T> requestList(ApiRequest request, f<T> converter) throws Exception {
                return Collections.singletonList(request(request, converter));
            }
        }, TaskExecutor.getInstance());
        api.setCredential(new ApiCredential() {
            @Override
            public String getHeaderName() {
                return "KA";
            }

            @Override
            public String getHeaderValue() {
                return "sdk/1";
            }
        });
        api.setSession(tokens);
        api.setTokenRefresher(tokens);
        return api;
    }

    @Test
    public void sessionRefreshingApiRetriesWithARenewedToken() throws Exception {
        Tokens tokens = new Tokens();
        tokens.token = "stale";
        List<String> seen = new ArrayList<>();
        // The first call with "stale" throws -401, handleApiError refreshes the token to "fresh",
        // and the retry succeeds; get waits at most 5 s for the queued task.
        String body = api(tokens, seen).enqueue(new ApiRequest("/v2/user/me"), b -> b, null).get(5, TimeUnit.SECONDS);
        assertEquals("{\"id\":7}", body);
        assertEquals("[stale/sdk/1, fresh/sdk/1]", seen.toString());
    }

    @Test
    public void closedSessionThatCannotRefreshFails() {
        Tokens tokens = new Tokens();
        tokens.canRefresh = false;
        List<String> seen = new ArrayList<>();
        // The token stays null and cannot be refreshed, so SessionClosedException is thrown before
        // the executor is ever called, and seen stays empty.
        assertThrows(AuthorizedApiResponse.SessionClosedException.class,
                () -> api(tokens, seen).requestList(new ApiRequest("/v2/user/me"), b -> b));
        assertEquals(0, seen.size());
    }
}
