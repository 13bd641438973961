/*
 * Routes a mall order to a payment SDK chosen by the order's pay type. Weixin orders become a
 * Weixin request entity: a subscription URL for "subs" items, otherwise fields parsed from the
 * JSON in payStr. Alipay orders pass payStr through unchanged, and any other type goes to the base
 * class. Both SDK helpers wrap the entity in a PayRequest with a channel name and the activity,
 * then hand the SDK's result and the order id to judgeByResponse, so outcome handling stays in the
 * base class.
 */
package com.ixdevex.uplive.profile.pay

import android.app.Activity

import com.ixdevex.alipay.AliPayFactory
import com.ixdevex.alipay.utils.AlipayRequestEntity
import com.ixdevex.uplive.R
import com.ixdevex.uplive.model.mall.CON_TYPE
import com.ixdevex.uplive.model.mall.MallOrderModel
import com.ixdevex.weixin.WeixinPayFactory
import com.ixdevex.weixin.WeixinRequestEntity
import com.ixdevex.weixin.WeixinRequestSubsEntity
import com.google.gson.JsonParser

import unnamed.Logger3
import unnamed.LiveManager
import unnamed.PayRequest

/**
 * Both callbacks go straight to the base class; this subclass keeps no state of its own.
 */
class ThirdPayUtil (payCallBack: ThirdPayBaseUtil.ThirdPayCallBack?, googlePayCallBack: ThirdPayBaseUtil.GooglePayCallBack?) : ThirdPayBaseUtil(payCallBack, googlePayCallBack) {
    override fun pay(manager: LiveManager, model: MallOrderModel, itemType: String) {
        if (model.payType == CON_TYPE.WG) {
            //微信支付
            Logger3.debug("MallPay", "WeixinPay payStr " + model.payStr)
            // For "subs" items payStr is used as a URL with the app id from resources, not parsed
            // as JSON.
            if (itemType == "subs") {
                val weixinRequestEntity = WeixinRequestSubsEntity()
                weixinRequestEntity.appid = manager.getString(R.string.weixin_app_id)
                weixinRequestEntity.url = model.payStr
                pay(manager.context, weixinRequestEntity, model.orderId)

            } else {
                // payStr must be a JSON object holding appid, prepayid, package, noncestr,
                // timestamp, sign and partnerid; app_data is the only optional key.
                val jsonObject = JsonParser().parse(model.payStr).asJsonObject
                val weixinRequestEntity = WeixinRequestEntity<Any>()
                weixinRequestEntity.appid = jsonObject["appid"].asString
                weixinRequestEntity.prepayid = jsonObject["prepayid"].asString
                // The JSON key "package" fills packageName.
                weixinRequestEntity.packageName = jsonObject["package"].asString
                weixinRequestEntity.noncestr = jsonObject["noncestr"].asString
                weixinRequestEntity.timestamp = jsonObject["timestamp"].asString
                weixinRequestEntity.sign = jsonObject["sign"].asString

                if (jsonObject.has("app_data")) {
                    weixinRequestEntity.app_data = jsonObject["app_data"].asString
                }
                weixinRequestEntity.partnerid = jsonObject["partnerid"].asString
                pay(manager.context, weixinRequestEntity, model.orderId)
            }
        } else if (model.payType == CON_TYPE.AP) {
            //支付宝支付
            val alipayRequestEntity = AlipayRequestEntity<Any>()
            alipayRequestEntity.aliPay = model.payStr
            pay(manager.context, alipayRequestEntity, model.orderId)
        } else {
            // Pay types other than WG and AP use the base class handling.
            super.pay(manager, model, itemType)
        }
    }

    override fun stop() {
        super.stop()
        // Runs after the base cleanup and also clears the shared Weixin factory instance.
        WeixinPayFactory.getInstance().clear();
    }


    /**
     * 微信支付
     */
    fun pay(activity: Activity, requestEntity: WeixinRequestEntity<*>, orderId: String) {
        // The channel name set here is the same one passed to judgeByResponse.
        val mRequest = PayRequest<Any>().apply {
            this.entity = requestEntity
            this.payType = "WEIXIN"
            this.activity = activity
        }
        Logger3.debug("MallPay", "WeixinPay $orderId")
        // Only the holder's result and the order id reach judgeByResponse.
        WeixinPayFactory.getInstance().pay(mRequest) { resultHolder ->
            judgeByResponse("WEIXIN", resultHolder.result, orderId)
        }
    }

    /**
     * 支付宝支付
     */
    fun pay(activity: Activity, alipayRequestEntity: AlipayRequestEntity<*>, orderId: String) {
        val mRequest = PayRequest<Any>().apply {
            this.entity = alipayRequestEntity
            this.payType = "ALIPAY"
            this.activity = activity
        }
        // Same shape as the Weixin helper, with channel "ALIPAY" and no debug log.
        AliPayFactory.getInstance().pay(mRequest) { resultHolder ->
            judgeByResponse("ALIPAY", resultHolder.result, orderId)
        }
    }

}
