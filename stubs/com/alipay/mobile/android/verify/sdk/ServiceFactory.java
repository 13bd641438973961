/*
 * Stand-in for Alipay mPaaS's identity verification SDK (see MPVerifyService): the verification
 * service it builds answers every request as a user who cancelled (resultStatus 6001), on the
 * main thread.
 */
package com.alipay.mobile.android.verify.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static Builder create(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public VerifyService build() {
            return new VerifyService();
        }
    }

    public static final class VerifyService {
        public void startService(Map<String, Object> params, boolean showLoading, ICallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Map<String, String> result = new HashMap<>();
                result.put("resultStatus", "6001");
                result.put("certifyId", String.valueOf(params.get("certifyId")));
                callback.onResponse(result);
            });
        }
    }
}
