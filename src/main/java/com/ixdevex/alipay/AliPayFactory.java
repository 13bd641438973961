/*
 * Singleton payment entry point: pay stores the callback and request model in the inherited
 * fields, initializes AlipayAction with the request's context, and only if that succeeds asks
 * AlipayAction to launch the payment. On failure it shows a short toast and returns.
 */
package com.ixdevex.alipay;

import android.widget.Toast;

import com.ixdevex.alipay.utils.AlipayAction;

import unnamed.BasePayFactory;
import unnamed.PayCallback;
import unnamed.PayRequestModel;

/**
 * @description 支付宝支付入口类
 */
public class AliPayFactory extends BasePayFactory {
    /**
     * Private, so the instance created eagerly below and returned by getInstance is the only one.
     */
    private AliPayFactory() {
    }

    private static AliPayFactory payUtils = new AliPayFactory();

    @Override
    public void pay(PayRequestModel requestPayModel, PayCallback callback) {
        this.callback = callback; // 设置回调
        this.requestPayModel = requestPayModel; // 设置请求实体
        // Both fields are set before init, so they hold the new request even when init fails. The
        // context must be non-null, since the failure toast dereferences it.
        if (!AlipayAction.getInstance().init(requestPayModel.context)) { // 初始化支付宝接口
            Toast.makeText(requestPayModel.context.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        AlipayAction.getInstance().pay(); // 拉起支付宝支付
    }

    public static BasePayFactory getInstance() {
        return payUtils;
    }
}
