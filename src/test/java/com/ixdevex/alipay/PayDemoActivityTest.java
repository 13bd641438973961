/*
 * PayDemoActivityTest drives the Alipay demo under Robolectric and checks the outcome only through
 * toasts. One test taps the first button of the content view and waits for a second toast. The
 * other builds a request with an empty entity, then expects the init-failure toast and no result
 * callback.
 */
package com.ixdevex.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixdevex.alipay.utils.AlipayRequestEntity;
import com.ixdevex.uplive.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayRequestModel;

@RunWith(RobolectricTestRunner.class)
public class PayDemoActivityTest {

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("开始支付", ShadowToast.getTextOfLatestToast());
        // The payment answer arrives asynchronously, so the test blocks until a second toast
        // exists before reading the latest one.
        Backend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrderFailsInitAndNeverCallsBack() {
        Activity activity = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
        PayRequestModel<AlipayRequestEntity> model = new PayRequestModel<>();
        model.entity = new AlipayRequestEntity();
        model.payType = "ALIPAY";
        model.context = activity;
        List<Integer> statuses = new ArrayList<>();
        AliPayFactory.getInstance().pay(model, result -> statuses.add(result.status));
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        // The callback list stays empty: a failed init reports only through the toast.
        assertEquals(0, statuses.size());
    }
}
