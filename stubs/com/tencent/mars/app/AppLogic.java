/* Stand-in for Tencent Mars's AppLogic (served by no registry): the app's callback is kept. */
package com.tencent.mars.app;

public final class AppLogic {
    /** What Mars asks of the app. */
    public interface ICallBack {
        String getAppFilePath();
    }

    private static ICallBack callBack;

    private AppLogic() {
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }
}
