/*
 * Declares the login and account operations of an authentication service, plus a factory that
 * holds one shared implementation. On its first call, getOrCreate wires the session manager and
 * three handler factories (login, token, account) into an AuthServiceImpl. Later calls return that
 * same instance and ignore their arguments. get only reads the stored instance, so it returns null
 * until getOrCreate has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.kakao.auth.AuthType;

import java.util.List;
import java.util.Map;

public interface AuthService2 {

    class AuthServiceFactory {

        /**
         * The one shared service, set by getOrCreate. Because the field is public, other code can
         * also replace it or reset it to null.
         */
        public static AuthService2 instance;

        public static AuthService2 getOrCreate(Application application, ServiceConfig serviceConfig) {
            // Only the first call builds the service, so the application and config passed on any
            // later call have no effect.
            if (instance == null) {
                SessionManager sessionManager = SessionManager.getInstance();
                HandlerFactory loginHandler = HandlerFactory.Providers.createLoginHandler(application, serviceConfig, AuthSchedulers.Provider.get());
                HandlerFactory tokenHandler = HandlerFactory.Providers.createTokenHandler(application, serviceConfig, AuthSchedulers.Provider.get());
                // Unlike the login and token handlers, which receive the shared schedulers, the
                // account handler gets a Handler bound to the main looper.
                HandlerFactory accountHandler = HandlerFactory.Providers.createAccountHandler(application, new Handler(Looper.getMainLooper()), serviceConfig);
                instance = new AuthServiceImpl(sessionManager, serviceConfig, loginHandler, tokenHandler, accountHandler);
            }
            return instance;
        }

        public static AuthService2 get() {
            return instance;
        }
    }

    boolean isLoggedIn();

    boolean hasValidToken();

    void loginFromActivity(AuthType authType, Activity activity, AuthCallback callback);

    void loginFromFragment(AuthType authType, Fragment fragment, AuthCallback callback);

    void loginWithSession(AuthType authType, Session session, AuthCallback callback);

    void requestAdditionalScopes(AuthType authType, Session session, List<String> scopes, AuthCallback callback);

    void registerAccount(Session session, Map<String, String> params, String thirdPartyType, Map<String, String> headers, AuthCallback callback);

    void requestWithParams(AuthType authType, Session session, Map<String, String> params, AuthCallback callback);

    boolean handleActivityResult(int requestCode, int resultCode, Intent intent);

}
