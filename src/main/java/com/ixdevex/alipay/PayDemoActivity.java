/*
 * Demo screen that builds its layout in code: a white full-screen RelativeLayout with one centred
 * button whose click runs pay. pay wraps a prebuilt order string in an AlipayRequestEntity and
 * places it in a PayRequestModel with type ALIPAY and this activity as context. It then hands the
 * model to the AliPayFactory singleton, together with a callback that turns each reported status
 * into a toast.
 */
package com.ixdevex.alipay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdevex.alipay.utils.AlipayRequestEntity;

import unnamed.PayCallback;
import unnamed.PayRequestModel;
import unnamed.PayResultHolder;

/**
 * @description 支付宝快捷支付demo
 */
public class PayDemoActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl.setBackgroundColor(Color.WHITE);

        // WRAP_CONTENT with CENTER_IN_PARENT keeps the button at its natural size in the middle of
        // the screen.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        Button payButton = new Button(this);
        payButton.setLayoutParams(lp);
        payButton.setText("支付宝支付");
        rl.addView(payButton);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        setContentView(rl);
    }

    public void pay() {
        final AlipayRequestEntity requestEntity = new AlipayRequestEntity();
        // The order string is a finished list of quoted key=value pairs joined by &, already
        // carrying sign and sign_type. Nothing here builds or signs it, so it is passed on exactly
        // as written.
        requestEntity.aliPay = "_input_charset=\"utf-8\"&app_id=\"YOUR_APP_ID\"&body=\"100044气泡\"&it_b_pay=\"30m\"&notify_url=\"http://203.0.113.10/alipay/notify\"&out_trade_no=\"al201601191447365315582818011424\"&partner=\"YOUR_PARTNER_ID\"&payment_type=\"1\"&rn_check=\"T\"&seller_id=\"YOUR_PARTNER_ID\"&service=\"mobile.securitypay.pay\"&sign=\"YOUR_SIGN\"&sign_type=\"RSA\"&subject=\"100044气泡\"&total_fee=\"0.1\"";
        //支付请求参数
        final PayRequestModel<AlipayRequestEntity> payRequestModel = new PayRequestModel<AlipayRequestEntity>();
        payRequestModel.entity = requestEntity;
        payRequestModel.payType = "ALIPAY";
        // The activity itself serves as context: AliPayFactory passes it to AlipayAction.init and
        // uses its application context for the init-failure toast.
        payRequestModel.context = this;

        /**
         * 执行支付操作
         */
        AliPayFactory.getInstance().pay(payRequestModel, new PayCallback() {
            @Override
            public void currentStatus(PayResultHolder result) {
                // Status codes map to toasts as follows: 3 means started, 2 cancelled, 1 succeeded
                // and -1 failed. Any other value, for example 0, falls through to the generic
                // error toast.
                int status = result.status;
                if (status == 3) {
                    Toast.makeText(getApplicationContext(), "开始支付", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    Toast.makeText(getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                } else if (status == -1) {
                    Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "支付异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
