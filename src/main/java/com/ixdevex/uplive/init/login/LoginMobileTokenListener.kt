/*
 * Handles token results for the token-only flow that LoginMobileUtils.loginMobileToken starts,
 * mapping each TokenRet code onto the LoginFlow.Callback. Unlike LoginMobileListener, failed or
 * unmatched results fall back to callback.otherLogin rather than onFailed. No branch here calls
 * LoginMobileUtils.onDestroy, so mAlicomAuthHelper stays set after any result.
 */
package com.ixdevex.uplive.init.login

import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import unnamed.Logger3
import unnamed.LoginFlow

class LoginMobileTokenListener(private val callback: LoginFlow.Callback) : TokenResultListener {
    override fun onTokenFailed(ret: String?) {
        Logger3.debug(LoginMobileUtils.TAG, ret)
        var tokenRet: TokenRet? = null
        try {
            // When parsing fails, tokenRet stays null, and the code check below then sends the
            // flow to otherLogin.
            tokenRet = JSON.parseObject(ret, TokenRet::class.java)
        } catch (e: Exception) {
            Logger3.debug(LoginMobileUtils.TAG, e.message)
        }

        // 调用SDK提供的登录闪验能力，这里做相应的过场异常处理
        if ("700000" == tokenRet?.code) {
            callback.cancel()
        } else {
            callback.otherLogin()
        }
    }

    override fun onTokenSuccess(ret: String?) {
        Logger3.debug(LoginMobileUtils.TAG, ret)
        var tokenRet: TokenRet? = null
        try {
            tokenRet = JSON.parseObject(ret, TokenRet::class.java)
        } catch (e: Exception) {
            Logger3.debug(LoginMobileUtils.TAG, e.message)
        }

        when (tokenRet?.code) {
            "600001" -> {
                // 不做处理
            }
            "600000" -> {
                callback.onSuccess(tokenRet?.token)
                LoginMobileUtils.mAlicomAuthHelper?.quitLoginPage()
            }
            "600015" -> {
                LoginMobileUtils.mAlicomAuthHelper?.hideLoginLoading()
                LoginMobileUtils.mAlicomAuthHelper?.quitLoginPage()
                callback.otherLogin()
            }
            "600013" -> {
                // Code 600013 is the only code in this listener that ends in onFailed.
                callback.onFailed()
            }
            "600024" -> {
                // Asks for a verify token with a 5000 timeout and builds no auth page; the result
                // returns to this listener, which loginMobileToken registered.
                LoginMobileUtils.mAlicomAuthHelper?.getVerifyToken(5000)
            }
            else -> {
                callback.otherLogin()
            }
        }
    }
}
