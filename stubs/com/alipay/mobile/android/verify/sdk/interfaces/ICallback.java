/*
 * Stand-in for Alipay mPaaS's identity verification SDK (see MPVerifyService): told the outcome.
 */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> resultMap);
}
