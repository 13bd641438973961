// Stand-in for the xMedia SDK's logger (com.alipay.xmedia.common.biz.log.Logger), served by no registry.
package com.alipay.xmedia.common.biz.log;

public final class Logger {
    private Logger() {
    }

    public static void D(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
