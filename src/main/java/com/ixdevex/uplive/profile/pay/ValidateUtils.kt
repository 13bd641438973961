/*
 * Keeps per-SKU lists of pending Google order ids and a list of redeemed order ids as JSON arrays
 * in the "googleval" preferences, and sends purchases to the server for validation.
 * updateOrderList appends an order id under "sku"+sku; getOrderId later pops the newest one and
 * writes the shorter list back. startValidate builds a receipt from the purchase data and
 * signature, takes developerPayload as the order id, and on success stores the diamond balance,
 * posts recharge events and may consume the purchase. mallDao is created on first validation and
 * then reused.
 */
package com.ixdevex.uplive.profile.pay

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.model.event.MemberChangeEvent
import com.ixdevex.uplive.proto.RechargePayValidateEn
import com.ixdevex.uplive.proto.ResultResponse
import com.ixdevex.uplive.utils.CrashReport
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import unnamed.AppContextProvider
import unnamed.DebugUtils
import unnamed.EventBusHelper
import unnamed.ExceptionBuilder
import unnamed.Logger3
import unnamed.MallDao
import unnamed.MallDaoImpl
import unnamed.RechargeEvent
import unnamed.RechargeCompleteEvent
import unnamed.UserSession

object ValidateUtils {
    /**
     * Created from the context of the first startValidate call and reused by later calls.
     */
    var mallDao: MallDao? = null
    fun getOrderId(sku: String): String {
        try {
            // For a stored value [{"orderId":"a"},{"orderId":"b"}] this call returns "b" and saves
            // [{"orderId":"a"}].
            val orderInfo = AppSettings.getPreferences("googleval").getString("sku$sku", "")
            if (TextUtils.isEmpty(orderInfo)) {
                return ""
            }
            // Text that is not a JSON array throws, lands in the catch below and yields "".
            val orderArray: JsonArray? = JsonParser.parseString(orderInfo)?.asJsonArray
            if (orderArray != null && orderArray.size() > 0) {
                // Taking from the end makes the list last in, first out.
                val order: JsonObject = orderArray.remove(orderArray.size() - 1).asJsonObject
                AppSettings.getPreferences("googleval").edit().putString("sku$sku", orderArray.toString()).apply()
                return order["orderId"].asString
            } else {
                // An empty stored array is reported with the sku and the stored text, then the
                // method returns "".
                val exName = ArrayIndexOutOfBoundsException::class.java.simpleName
                val exId = "GetOrderId$exName"
                val e = ExceptionBuilder.buildThrowable(AppContextProvider.getContext(), exId, "sku=$sku,${if (orderInfo == null) " orderInfo is null" else orderInfo}", "getOrderId")
                CrashReport.report(e!!)
            }
        } catch (e: Exception) {
            Logger3.error(e)
        }
        // Every path that finds no order id returns the empty string.
        return ""
    }

    fun startValidate(context: Context, purchase_data: String, data_signature: String) {

        // purchase_data must be a JSON object with a developerPayload string; this parse is
        // outside any try, so bad data throws to the caller.
        val objPurchaseData = JsonParser().parse(purchase_data).asJsonObject
        val recharge = JsonObject()
        recharge.addProperty("purchase_data", purchase_data)
        recharge.addProperty("data_signature", data_signature)

        if (mallDao == null) {
            mallDao = MallDaoImpl(context)
        }
        // The receipt is the raw purchase data plus signature; the callback receives null, a
        // Response or a ResultResponse.Code.
        mallDao?.payValidate(RechargePayValidateEn.Request.newBuilder().setReceiptEn(recharge.toString()).setOrderId(objPurchaseData["developerPayload"].asString).build(), { response ->

            when (response) {
                null -> {
                }
                is RechargePayValidateEn.Response -> {
                    val res = response

                    // The server's diamond count is saved, tagged with this call site.
                    UserSession.saveDiamond(res.diamond, "ValidateUtils_payValidate_response")
                    EventBusHelper.post(RechargeEvent("RECHARGE_SUCCESS"))
                    EventBusHelper.post(RechargeCompleteEvent())

                    // A positive subEndTime posts a membership change; zero or less skips it.
                    if (res.subEndTime > 0) {
                        EventBusHelper.post(MemberChangeEvent(res.subEndTime, res.productType))
                    }
                    Logger3.info("Diamond be bound up with：startValidate diamond=" + res.diamond + ",returnUrl=" + res.returnUrl + ",subEndTime=" + res.subEndTime + ",coin=" + res.coin + ",purpose=" + res.purpose + ",productType=" + res.productType)

                    // The purchase is consumed only when DebugUtils.isConsumeEnabled() is true and
                    // the context is an Activity; otherwise it is only logged.
                    if (DebugUtils.isConsumeEnabled()) {
                        if (context is Activity) {
                            HPayUtils.consumePurchase(context, purchase_data)
                        } else {
                            Logger3.info("Diamond be bound up with：startValidate diamond ==context null")
                        }

                    }
                }
                is ResultResponse.Code -> {
                    val code = response

                    if (code == ResultResponse.Code.SC_MALL_PAY_FAIL || code == ResultResponse.Code.SC_MALL_IAB_VALIDATE_FAIL || code == ResultResponse.Code.SC_MALL_ORDER_NOT_EXIST) {
                    } else {
                        val abandonCode = ResultResponse.Code.SC_PARAMETER_DECRY_FAIL
                    }
                }
            }
        }, null)
    }


    /**
     * 已经兑换成功的Google订单号缓存
     */
    fun updateCacheGPAOrder(orderId: String?, time: Long) {
        try {
            // The "gpa" key holds redeemed orders, each with its time.
            val orderInfo = AppSettings.getPreferences("googleval").getString("gpa", "")
            val orderArray: JsonArray
            orderArray = if (TextUtils.isEmpty(orderInfo)) {
                JsonArray()
            } else {
                val originArray = JsonParser.parseString(orderInfo).asJsonArray
                //最多存放10个
                if (originArray.size() > 0) {
                    // Oldest entries are dropped before appending, so 12 stored entries become 10
                    // and then 11 after the add.
                    while (originArray.size() > 10) {
                        originArray.remove(0)
                    }
                }
                originArray
            }
            val ele = JsonObject()
            ele.addProperty("orderId", orderId)
            ele.addProperty("time", time)
            // contains compares whole JSON objects, so the same orderId with a different time is
            // added again.
            if (!orderArray.contains(ele)) {
                orderArray.add(ele)
            }
            AppSettings.getPreferences("googleval").edit().putString("gpa", orderArray.toString()).apply()
        } catch (e: Exception) {
            Logger3.error(e)
        }
    }

    /**
     * 缓存待兑换Google订单号
     */
    fun updateOrderList(sku: String, orderId: String?) {
        try {
            val orderInfo = AppSettings.getPreferences("googleval").getString("sku$sku", "")
            val orderArray: JsonArray
            orderArray = if (TextUtils.isEmpty(orderInfo)) {
                JsonArray()
            } else {
                val originArray = JsonParser.parseString(orderInfo).asJsonArray
                //最多存放10个
                while (originArray.size() > 10) {
                    originArray.remove(0)
                }
                originArray
            }
            val ele = JsonObject()
            ele.addProperty("orderId", orderId)
            // An order id already pending for this sku is not added twice.
            if (!orderArray.contains(ele)) {
                orderArray.add(ele)
            }
            AppSettings.getPreferences("googleval").edit().putString("sku$sku", orderArray.toString()).apply()
        } catch (e: Exception) {
            Logger3.error(e)
        }
    }
}
