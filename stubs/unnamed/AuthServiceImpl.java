/*
 * Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the auth service. No Kakao app or
 * account can be reached here: every sign-in answers as a user who cancelled (CANCELED_OPERATION),
 * and the session never opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kakao.auth.AuthType;

import java.util.List;
import java.util.Map;

/**
 * Keeps only the session manager, and both login-state checks read whether its session is open.
 * Each login, scope, account and params call passes the cancel error to its callback through one
 * helper, which skips a null callback.
 */
public class AuthServiceImpl implements AuthService2 {
    private final SessionManager sessionManager;

    /**
     * The config and the three handlers are dropped; nothing here keeps or uses them.
     */
    public AuthServiceImpl(SessionManager sessionManager, ServiceConfig config, HandlerFactory loginHandler,
                           HandlerFactory tokenHandler, HandlerFactory accountHandler) {
        this.sessionManager = sessionManager;
    }

    private static void cancelled(AuthCallback callback) {
        if (callback != null) {
            callback.onError(AuthCallback.CANCELED_OPERATION, "cancelled by the user");
        }
    }

    @Override
    public boolean isLoggedIn() {
        return sessionManager.session.isOpened();
    }

    @Override
    public boolean hasValidToken() {
        return sessionManager.session.isOpened();
    }

    @Override
    public void loginFromActivity(AuthType authType, Activity activity, AuthCallback callback) {
        cancelled(callback);
    }

    @Override
    public void loginFromFragment(AuthType authType, Fragment fragment, AuthCallback callback) {
        cancelled(callback);
    }

    @Override
    public void loginWithSession(AuthType authType, Session session, AuthCallback callback) {
        cancelled(callback);
    }

    @Override
    public void requestAdditionalScopes(AuthType authType, Session session, List<String> scopes, AuthCallback callback) {
        cancelled(callback);
    }

    @Override
    public void registerAccount(Session session, Map<String, String> params, String thirdPartyType,
                                Map<String, String> headers, AuthCallback callback) {
        cancelled(callback);
    }

    @Override
    public void requestWithParams(AuthType authType, Session session, Map<String, String> params, AuthCallback callback) {
        cancelled(callback);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
