/* Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): h() registers the framework's broadcast receiver, which has nothing to listen to here. */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.common;

public final class FRWBroadcastReceiver {
    private FRWBroadcastReceiver() {
    }

    public static void h() {
    }
}
