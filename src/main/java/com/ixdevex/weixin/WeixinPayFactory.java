/*
 * Sends one order to the Weixin app through the shared instance. pay stores the request and
 * callback on the base fields, registers the entity's app id with the SDK and checks that Weixin
 * is installed. It then builds either a contract-page request or a payment request from the
 * entity, and passes the send result to the callback through report.
 */
package com.ixdevex.weixin;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.BasePayFactory;
import unnamed.Logger3;
import unnamed.PayCallback;
import unnamed.PayRequestModel;
import unnamed.PayResultHolder;

/**
 * Weixin Pay through Weixin's open SDK: hands the order to the Weixin app, which pays it. Reports
 * 3 once the order went to Weixin, -1 when Weixin is not installed or refused it.
 */
public class WeixinPayFactory extends BasePayFactory {
    private static final WeixinPayFactory INSTANCE = new WeixinPayFactory();

    private WeixinPayFactory() {
    }

    public static WeixinPayFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public void pay(PayRequestModel requestPayModel, PayCallback callback) {
        // These fields belong to the one shared instance, so a later pay call replaces the earlier
        // call's request and callback.
        this.requestPayModel = requestPayModel;
        this.callback = callback;
        WeixinRequestEntity<?> entity = (WeixinRequestEntity<?>) requestPayModel.entity;
        IWXAPI api = WXAPIFactory.createWXAPI(requestPayModel.context, entity.appid, true);
        api.registerApp(entity.appid);
        if (!api.isWXAppInstalled()) {
            Logger3.d("MallPay", "Weixin not installed");
            report(-1);
            return;
        }
        BaseReq req;
        // The subscription type is tested first because it is also a WeixinRequestEntity: for it,
        // only url is sent and the prepay fields are ignored.
        if (entity instanceof WeixinRequestSubsEntity) {
            OpenWebview.Req open = new OpenWebview.Req();
            open.url = ((WeixinRequestSubsEntity) entity).url;
            req = open;
        } else {
            PayReq pay = new PayReq();
            pay.appId = entity.appid;
            pay.partnerId = entity.partnerid;
            pay.prepayId = entity.prepayid;
            pay.packageValue = entity.packageName;
            pay.nonceStr = entity.noncestr;
            pay.timeStamp = entity.timestamp;
            pay.sign = entity.sign;
            pay.extData = entity.app_data;
            req = pay;
        }
        // sendReq's boolean only says whether the request reached Weixin, so 3 does not mean the
        // order was paid.
        report(api.sendReq(req) ? 3 : -1);
    }

    private void report(int status) {
        PayResultHolder holder = new PayResultHolder();
        holder.status = status;
        // With no callback, the status is dropped.
        if (callback != null) {
            callback.currentStatus(holder);
        }
    }
}
