/*
 * Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, one-key
 * mobile login; no registry serves it): where its answers (JSON, a TokenRet) arrive.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
