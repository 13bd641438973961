/* Stand-in for Tencent Mars's signal detection (served by no registry): no detection runs. */
package com.tencent.mars.sdt;

public final class SdtLogic {
    /** Told the signal detection results. */
    public interface ICallBack {
        void reportSignalDetectResults(String resultsJson);
    }

    private static ICallBack callBack;

    private SdtLogic() {
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }
}
