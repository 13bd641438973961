/*
 * Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, one-key
 * mobile login; no registry serves it). The network is checked as usable (600024); the login page then
 * answers as a user who cancelled (700000). Answers arrive on the main thread.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final String CODE_ENV_AVAILABLE = "600024";
    public static final String CODE_USER_CANCEL = "700000";
    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void clearPreInfo() {
    }

    private void answer(boolean success, String code) {
        final TokenResultListener to = listener;
        final String ret = "{\"code\":\"" + code + "\"}";
        main.post(() -> {
            if (to != null) {
                if (success) {
                    to.onTokenSuccess(ret);
                } else {
                    to.onTokenFailed(ret);
                }
            }
        });
    }

    public void checkEnvAvailable(int serviceType) {
        answer(true, CODE_ENV_AVAILABLE);
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        answer(false, CODE_USER_CANCEL);
    }

    public void getVerifyToken(int timeoutMillis) {
        answer(false, CODE_USER_CANCEL);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        viewConfigs.put(name, config);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /**
     * Does nothing, because this stub never shows a login page; in the Aliyun SDK this call closes
     * the authorization page that getLoginToken opened.
     */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
