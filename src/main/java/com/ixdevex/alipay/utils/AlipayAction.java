/*
 * Starts an Alipay payment through the SDK's PayTask and reports each status change to the
 * callback held by AliPayFactory. init stores the activity weakly and reads the order string from
 * the factory's request model. pay then runs payV2 on a new thread and posts the result map to
 * mHandler, which turns the result status into a numeric status. Every report goes through
 * setPayResultEntity, which writes into one shared PayResultHolder. init must run before pay,
 * because pay reads aliPayEntity.
 */
package com.ixdevex.alipay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixdevex.alipay.AliPayFactory;
import com.ixdevex.alipay.PayResult;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.PayResultHolder;
import unnamed.PaymentAction;

/**
 * @brief 支付宝支付接入
 */
public class AlipayAction implements PaymentAction {

    /**
     * Starts empty, so activityRef.get() returns null until init runs; the weak reference lets the
     * activity be collected while this singleton lives on.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    public  AlipayRequestEntity          aliPayEntity;
    private static final int             SDK_PAY_FLAG   = 1;
    private static final int             SDK_CHECK_FLAG = 2;
    /**
     * Handler's no-argument constructor ties it to the looper of the thread that creates this
     * instance, so results are handled on that thread.
     */
    public               MyHandler       mHandler       = new MyHandler();
    /**
     * The same holder is reused for every report, so the callback receives one object whose status
     * changes over time.
     */
    public PayResultHolder basePayResultEntity = new PayResultHolder<>();

    private AlipayAction() {
    }

    /**
     * 支付宝支付结果处理
     */
    public class MyHandler extends Handler {

        /**
         * Maps "9000" to 1 and "6001" to 2; any other value, including null, gives -1, since
         * TextUtils.equals is null-safe.
         */
        @Override
        public void handleMessage(Message msg) {
            PayResult      payResult;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setPayResultEntity(1);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        setPayResultEntity(2);
                    } else {
                        setPayResultEntity(-1);
                    }
                    break;
                case SDK_CHECK_FLAG:
                    Toast.makeText(activityRef.get(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取支付宝 SDK 版本号
     */

    public void getSDKVersion() {
        // Shows the version string that PayTask reports as a short toast.
        PayTask payTask   = new PayTask(activityRef.get());
        String  resultStr = payTask.getVersion();
        Toast.makeText(activityRef.get(), resultStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean init(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        getAlipayRequestEntity();
        // Returns true only when an order string is present; TextUtils.isEmpty treats both null
        // and "" as empty.
        return !TextUtils.isEmpty(aliPayEntity.aliPay);
    }

    @Override
    public boolean pay() {
        final String payInfo       = aliPayEntity.aliPay;
        Runnable     payRunnable   = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment finishes, which is why it runs on its own thread.
                PayTask  alipay    = new PayTask(activityRef.get());
                Map<String, String> result = alipay.payV2(payInfo, true);
                // Hands the result back through mHandler so that status handling runs on the
                // handler's thread, not on the payment thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Reported as soon as the thread starts, so the callback sees 3 first and then 1, 2 or -1
        // once the result message arrives.
        setPayResultEntity(3);
        return false;
    }

    public void setPayResultEntity(int status) {
        this.basePayResultEntity.status = status;
        AliPayFactory.getInstance().getCallback().currentStatus(basePayResultEntity);
    }

    private void getAlipayRequestEntity() {
        // The cast throws ClassCastException if the factory holds a different entity type.
        aliPayEntity = (AlipayRequestEntity) AliPayFactory.getInstance().getRequestPayModel().entity;
    }
    /**
     * Created eagerly, and the private constructor leaves this as the only instance.
     */
    private static AlipayAction alipayAction = new AlipayAction();
    public static AlipayAction getInstance(){
        return alipayAction;
    }
}
