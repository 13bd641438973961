/*
 * Wraps the Alipay identity-verification SDK for setup, producing a biz code, launching a
 * verification flow for a certify id, and reading the outcome from an intent's data URI. init
 * registers the SDK with a context. startAuthentication marks privacy-policy consent, builds a
 * verify service and maps the SDK's resultStatus codes onto the caller's ACallBack. Apart from
 * init, each function catches and logs exceptions, turning failures into false or an empty string.
 */
package com.ixdevex.uplive.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alipay.mobile.android.verify.sdk.MPVerifyService
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback
import java.util.HashMap
import unnamed.Logger3

/**
 * 获取身份认证bizCode
 * */
fun getBizCode(context: Context): String {
    // Marking consent is the only call that can fail here, and an empty string tells the caller
    // that no biz code is available.
    try {
        MPVerifyService.markUserAgreedPrivacyPolicy(context.applicationContext)
        return "FACE_SDK"
    } catch (e: Exception) {
        Logger3.logException(e)
        return ""
    }
}

/**
 * 初始化
 * */
fun init(context: Context) {
    MPVerifyService.setup(context)
    Logger3.d("AliAuthentication.request", "init")
}

/**
 * 判断身份认证结果
 * */
fun queryCertifyResult(intent: Intent?): Boolean {
    intent ?: return false
    try {
        val uri: Uri? = intent.data
        uri ?: return false
        val queryResult = uri.getQueryParameter("queryResult");
        Logger3.d("AliAuthentication.query", queryResult)
        // Only the exact lowercase text "true" counts as passed, so a missing parameter, "TRUE" or
        // "1" all give false.
        return "true" == queryResult
    } catch (e: Exception) {
        Logger3.logException(e)
        return false
    }
}

/**
 * 身份认证
 * */
fun startAuthentication(
    context: Activity,
    callback: ACallBack,
    bizCode: String,
    certifyId: String,
    url: String
): Boolean {
    try {
        MPVerifyService.markUserAgreedPrivacyPolicy(context.applicationContext)
        var params: MutableMap<String, Any?> = HashMap()
        params["bizCode"] = bizCode
        params["certifyId"] = certifyId
        Logger3.d("AliAuthentication.request", "$params")
        val verifyService =
            ServiceFactory.create(context).build();
        verifyService.startService(params, true, object : ICallback {
            /**
             * 认证结果通过map中的resultStatus返回告知调用方
             *   认证成功 9000
             *   处理中 9001
             *   认证取消 6001
             *   其他均按失败处理
             */
            override fun onResponse(resultMap: MutableMap<String, String>?) {
                // A null map yields a null code, which falls through to onError.
                val responseCode = resultMap?.get("resultStatus");
                Logger3.d("AliAuthentication.request", "response $resultMap responseCode:$responseCode")
                when (responseCode) {
                    "9000" -> callback.onSuccess()// 成功
                    "9001" -> callback.waitResult()//处理中
                    "6001" -> callback.onCancel()//取消
                    else -> callback.onError()//失败
                }
            }
        })
        // true only means the flow was started, and the outcome comes later through the callback.
        return true
    } catch (e: Exception) {
        Logger3.logException(e)
        return false
    }
}
