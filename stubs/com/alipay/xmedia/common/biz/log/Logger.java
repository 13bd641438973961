// Stand-in for the xMedia SDK's logger (com.alipay.xmedia.common.biz.log.Logger), served by no registry.
package com.alipay.xmedia.common.biz.log;

public final class Logger {
    private Logger() {
    }

    public static void D(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    private String tag = "xmedia";

    /** A logger that writes under the tag. */
    public static Logger getLogger(String tag) {
        Logger logger = new Logger();
        logger.tag = tag;
        return logger;
    }

    public void d(String msg) {
        android.util.Log.d(tag, msg);
    }

    public void w(String msg) {
        android.util.Log.w(tag, msg);
    }
}
