/*
 * Receives token results from the phone-number auth SDK for the login flow that
 * LoginMobileUtils.loginMobile starts, and turns each result code into a call on the
 * LoginFlow.Callback. Both handlers log the raw string, parse it into a TokenRet and branch on its
 * code. A parse failure leaves tokenRet null, which falls into the failure branch. Most branches
 * end with LoginMobileUtils.onDestroy, which releases the shared helper. Code 600024 instead
 * builds the dialog page and asks for a login token, so the session stays open.
 */
package com.ixdevex.uplive.init.login

import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.LoginFlow

class LoginMobileListener(private val callback: LoginFlow.Callback, private val manager: LiveManager) : TokenResultListener {
    override fun onTokenFailed(ret: String?) {
        Logger3.debug(LoginMobileUtils.TAG, ret)
        var tokenRet: TokenRet? = null
        try {
            // Null or malformed input is caught and logged here, so the check below sees a null
            // code instead of throwing; a null code is not "700000" and goes to onFailed.
            tokenRet = JSON.parseObject(ret, TokenRet::class.java)
        } catch (e: Exception) {
            Logger3.debug(LoginMobileUtils.TAG, e.message)
        }

        // 调用SDK提供的登录闪验能力，这里做相应的过场异常处理
        if ("700000" == tokenRet?.code) {
            callback.cancel()
            LoginMobileUtils.onDestroy()
        } else {
            callback.onFailed()
            LoginMobileUtils.onDestroy()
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

        // Code 600001 falls through with no action and no cleanup, so the helper and listener stay
        // set for the next result.
        when (tokenRet?.code) {
            "600001" -> {
                // 不做处理
            }
            "600000" -> {
                callback.onSuccess(tokenRet?.token)
                // The page is quit before onDestroy because onDestroy sets mAlicomAuthHelper to
                // null, after which these safe calls would do nothing.
                LoginMobileUtils.mAlicomAuthHelper?.quitLoginPage()
                LoginMobileUtils.onDestroy()
            }
            "600015" -> {
                LoginMobileUtils.mAlicomAuthHelper?.hideLoginLoading()
                LoginMobileUtils.mAlicomAuthHelper?.quitLoginPage()
                callback.onFailed()
                LoginMobileUtils.onDestroy()
            }
            "600013" -> {
                callback.onFailed()
                LoginMobileUtils.onDestroy()
            }
            "600024" -> {
                LoginMobileUtils.configLoginTokenPortDialog(LoginMobileUtils.mAlicomAuthHelper, manager, callback)
                // The login token is requested with a 5000 timeout on the application context;
                // loginMobile registered this instance as the auth listener, so its result comes
                // back here.
                LoginMobileUtils.mAlicomAuthHelper?.getLoginToken(manager.getContext().applicationContext, 5000)
            }
            else -> {
                callback.onFailed()
                LoginMobileUtils.onDestroy()
            }
        }
    }
}
