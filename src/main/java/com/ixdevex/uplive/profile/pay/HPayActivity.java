/*
 * Runs one in-app purchase through the Huawei IAP client, using the request entity passed in the
 * intent, and then finishes. onCreate reads the entity and checks the environment; on success,
 * startPay builds a purchase intent request and launches checkout with request code 9999. A
 * login-needed status launches its resolution with request code 6666, and a return code of 0 from
 * that resolution calls startPay again. Each outcome is posted through EventBusHelper as a
 * StatEvent carrying the entity's origin tag, order id, account id and price type; a completed
 * purchase also carries the purchase data and signature.
 */
package com.ixdevex.uplive.profile.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.model.mall.hpay.HPayRequestEntity;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import unnamed.Logger3;
import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;
import unnamed.EventBusHelper;
import unnamed.StatEvent;

public class HPayActivity extends Activity implements HPayUtils.PurchaseCallback {

    /**
     * Read from the "HPayRequestEntity" intent extra in onCreate; startPay and both report methods
     * dereference it.
     */
    public HPayRequestEntity requestEntity;

    public String tag = "HPay." + HPayActivity.class.getSimpleName();

    @Override
    public void handlePurchaseRecord(String purchaseData, String signature) {

    }

    /**
     * The activity passes itself as the callback to HPayUtils.queryOwnedPurchases. This reports
     * under code 60051 with the data and signature it receives, ignores code, and closes the
     * activity.
     */
    @Override
    public void handlePurchase(String purchaseData, String signature, int code) {
        reportEventWithData(60051, purchaseData, signature);
        finish();
    }

    /**
     * Builds a StatEvent from the event code and the entity's fields; reportEventWithData builds
     * the same event and also sets data1 and data2.
     */
    public final void reportEvent(int eventCode) {
        StatEvent StatEvent = new StatEvent();
        StatEvent.setFromTag(requestEntity.getFromTag());
        Logger3.debug("HPay,buildEvent fromTag1=" + requestEntity.getFromTag());
        StatEvent.setEventCode(eventCode);
        StatEvent.setOrderId(requestEntity.getOrderId());
        StatEvent.setAccountId(requestEntity.getAccountId());
        StatEvent.setPriceType(requestEntity.getPriceType());
        EventBusHelper.post(StatEvent);
    }

    public final void reportEventWithData(int eventCode, String data1, String data2) {
        StatEvent StatEvent = new StatEvent();
        StatEvent.setFromTag(requestEntity.getFromTag());
        Logger3.debug("HPay,buildEvent fromTag2=" + requestEntity.getFromTag());
        StatEvent.setEventCode(eventCode);
        StatEvent.setData1(data1);
        StatEvent.setData2(data2);
        StatEvent.setOrderId(requestEntity.getOrderId());
        StatEvent.setAccountId(requestEntity.getAccountId());
        StatEvent.setPriceType(requestEntity.getPriceType());
        EventBusHelper.post(StatEvent);
    }

    /**
     * Asks the IAP client whether the environment is ready. On success the return code is only
     * logged and the purchase starts.
     */
    public void checkEnvironment() {
        Iap.getIapClient(this).isEnvReady().addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult isEnvReadyResult) {
                Logger3.info(tag, "IsEnvReadyResult: code=" + isEnvReadyResult.getReturnCode() + "; status=" + isEnvReadyResult.getStatus());
                startPay();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger3.error(e);
                if (e instanceof IapApiException) {
                    IapApiException exception = (IapApiException) e;
                    Status status2 = exception.getStatus();
                    // For status 60050 with a resolution, the user is sent through it with request
                    // code 6666 and the method returns. If there is no resolution, or starting it
                    // throws, control falls through to the generic failure below and -1 is
                    // reported.
                    if (status2.getStatusCode() == 60050) {
                        Logger3.info(tag, "IsEnvReadyResult onFailure: statusCode = ORDER_HWID_NOT_LOGIN");
                        // 未登录帐号，引导用户登录帐号。
                        if (status2.hasResolution()) {
                            try {
                                status2.startResolutionForResult(HPayActivity.this, 6666);
                                return;
                            } catch (Exception exp) {
                                Logger3.error(exp);
                            }
                        }
                    } else if (status2.getStatusCode() == 60054) {
                        Logger3.info(tag, "IsEnvReadyResult onFailure: statusCode = ORDER_ACCOUNT_AREA_NOT_SUPPORTED");
                        reportEvent(status2.getStatusCode());
                        finish();
                        return;
                    }
                }
                Logger3.info(tag, "IsEnvReadyResult onFailure " + e.getMessage());
                reportEvent(-1);
                finish();
            }
        });
    }

    public final void startPay() {

        Logger3.info(tag, "startPay： ProductId[" + requestEntity.getProductId() + "]");

        // 构造PurchaseIntentReq请求对象。
        PurchaseIntentReq req = new PurchaseIntentReq();
        // 商品ID
        req.setProductId(requestEntity.getProductId());
        // 商品类型
        req.setPriceType(requestEntity.getPriceType());
        // 商户订单号
        req.setDeveloperPayload(requestEntity.getOrderId());

        // 调起IAP的createPurchaseIntent接口创建商品购买会话(PurchaseIntent)。
        Iap.getIapClient(this).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // 解析获取到的商品购买会话
                Logger3.info(tag, "PurchaseIntentResult: returnCode=" + result.getReturnCode() + "; status=" + result.getStatus().toString() + "; paymentData="
                        + result.getPaymentData() + "; paymentSignature=" + result.getPaymentSignature() + "; errMsg=" + result.getErrMsg());
                Status status = result.getStatus();
                // Checkout is launched only through the status resolution. If launching throws, -1
                // is reported and the activity finishes.
                if (status.hasResolution()) {
                    try {
                        // 拉起IAP收银台页面
                        status.startResolutionForResult(HPayActivity.this, 9999);
                    } catch (Exception exp) {
                        Logger3.error(exp);
                        reportEvent(-1);
                        finish();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger3.error(e);
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status2 = apiException.getStatus();
                    // Unlike checkEnvironment, both 60050 and 60055 lead to the login resolution.
                    // Either one falls back to reporting -1 when no resolution can be started.
                    if (status2.getStatusCode() == 60050 || status2.getStatusCode() == 60055) {
                        Logger3.info(tag, "startPay PurchaseIntentResult StatusCode " + status2.getStatusCode());
                        // 未登录帐号，引导用户登录帐号。
                        if (status2.hasResolution()) {
                            try {
                                status2.startResolutionForResult(HPayActivity.this, 6666);
                                return;
                            } catch (Exception exp) {
                                Logger3.error(exp);
                            }
                        }
                    } else if (status2.getStatusCode() == 60054) {
                        Logger3.info(tag, "startPay PurchaseIntentResult StatusCode ORDER_ACCOUNT_AREA_NOT_SUPPORTED");
                        reportEvent(status2.getStatusCode());
                        finish();
                        return;
                    }
                }
                Logger3.info(tag, "startPay error");
                reportEvent(-1);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger3.info(tag, "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        // A returnCode extra of 0 starts the purchase again. Any other value is reported under
        // that value and the activity finishes; a missing extra counts as 1.
        if (requestCode == 6666) {
            if (data != null) {
                int returnCode = data.getIntExtra("returnCode", 1);
                if (returnCode == 0) {
                    //登录成功后发起购买
                    startPay();
                } else {
                    reportEvent(returnCode);
                    finish();
                }
            }
        } else if (requestCode == 9999) {
            if (data == null) {
                Logger3.info(tag, "PurchaseResultInfo onActivityResult data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            Logger3.info(tag, "PurchaseResultInfo onActivityResult data ReturnCode=" + purchaseResultInfo.getReturnCode() + "; errMsg=" + purchaseResultInfo.getErrMsg());
            // Each branch reports and finishes, except 60051 without purchase data, which leaves
            // the activity open while owned purchases are queried. For example, return code 0
            // reports event 0 with data and signature, 60000 reports 60000, and any unlisted code
            // reports -1.
            switch (purchaseResultInfo.getReturnCode()) {
                case -1:
                    reportEvent(-1);
                    finish();
                    break;
                case 0:
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Logger3.info(tag, "purchaseResultInfo: returnCode=" + purchaseResultInfo.getReturnCode() + "; InAppPurchaseData订单信息="
                            + purchaseResultInfo.getInAppPurchaseData() + "; InAppDataSignature订单签名是否为空 ="
                            + purchaseResultInfo.getInAppDataSignature());
                    reportEventWithData(0, inAppPurchaseData, inAppDataSignature);
                    finish();
                    break;
                case 60000:
                    reportEvent(60000);
                    finish();
                    break;
                case 60051:
                    inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Logger3.info(tag, "purchaseResultInfo: returnCode=" + purchaseResultInfo.getReturnCode() + "; InAppPurchaseData1订单信息="
                            + inAppPurchaseData + "; InAppDataSignature订单签名是否为空=" + (inAppDataSignature == null));
                    // With no purchase data in the result, the owned purchases of this price type
                    // are queried instead, and handlePurchase later reports and finishes.
                    if (inAppPurchaseData == null) {
                        HPayUtils.queryOwnedPurchases(this, requestEntity.getPriceType(), this);
                    } else {
                        reportEventWithData(60051, inAppPurchaseData, inAppDataSignature);
                        finish();
                    }
                    break;
                default:
                    reportEvent(-1);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before checkEnvironment, because every later step reads requestEntity.
        requestEntity = getIntent().getParcelableExtra("HPayRequestEntity");
        checkEnvironment();
    }
}
