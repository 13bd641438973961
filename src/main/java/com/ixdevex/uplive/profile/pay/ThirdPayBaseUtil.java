package com.ixdevex.uplive.profile.pay;

import com.ixdevex.alipay.AliPayFactory;
import com.ixdevex.uplive.model.mall.CON_TYPE;
import com.ixdevex.uplive.model.mall.MallOrderModel;
import com.ixdevex.uplive.model.mall.hpay.HPayRequestEntity;

import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.UserSession;

/**
 * Pays an order the backend opened, through the channel the order names. The stores: Huawei IAP
 * here (HPayUtils; its outcome comes as a StatEvent), Google Play through the GooglePayCallBack.
 * Subclasses add the SDK channels. Outcomes go to the ThirdPayCallBack (see judgeByResponse).
 */
public class ThirdPayBaseUtil {
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_CANCEL = 2;
    public static final int PAY_START = 3;
    public static final int PAY_FAIL = -1;

    protected ThirdPayCallBack payCallBack;
    protected GooglePayCallBack googlePayCallBack;

    public ThirdPayBaseUtil(ThirdPayCallBack payCallBack, GooglePayCallBack googlePayCallBack) {
        this.payCallBack = payCallBack;
        this.googlePayCallBack = googlePayCallBack;
    }

    public void pay(LiveManager manager, MallOrderModel model, String itemType) {
        if (CON_TYPE.HW.equals(model.getPayType())) {
            HPayRequestEntity entity = new HPayRequestEntity(model.getProductId(), model.getPriceType(),
                    model.getOrderId(), String.valueOf(UserSession.getUid()), manager.context.getClass().getSimpleName());
            HPayUtils.pay(manager.context, entity, new HPayUtils.IapActivityCallback() {
                @Override
                public void onFailure() {
                    // the subscription is owned already
                    judgeByResponse("HUAWEI", PAY_FAIL, model.getOrderId());
                }

                @Override
                public void onSuccess() {
                }
            });
        } else if (CON_TYPE.GP.equals(model.getPayType()) && googlePayCallBack != null) {
            googlePayCallBack.onGooglePay(model, itemType);
        } else {
            Logger3.d("MallPay", "no channel for payType " + model.getPayType());
            judgeByResponse(model.getPayType(), PAY_FAIL, model.getOrderId());
        }
    }

    /**
     * Hands a channel's status for the order to the callback; PAY_START (still paying) is not an
     * outcome and goes nowhere.
     */
    public void judgeByResponse(String payType, int result, String orderId) {
        Logger3.d("MallPay", "judgeByResponse " + payType + " result " + result + " orderId " + orderId);
        if (result != PAY_START && payCallBack != null) {
            payCallBack.onPayResult(payType, result, orderId);
        }
    }

    /** The paying screen is gone: no outcome goes to it any more. */
    public void stop() {
        payCallBack = null;
        googlePayCallBack = null;
        AliPayFactory.getInstance().clear();
    }

    public interface ThirdPayCallBack {
        void onPayResult(String payType, int status, String orderId);
    }

    public interface GooglePayCallBack {
        void onGooglePay(MallOrderModel model, String itemType);
    }

    public interface OnProductQueryListener {
        void onResult();
    }
}
