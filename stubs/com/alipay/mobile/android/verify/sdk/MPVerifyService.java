/*
 * Stand-in for Alipay mPaaS's identity verification SDK (com.alipay.mobile.android.verify.sdk),
 * which no registry serves: it records that it was set up and that the user agreed to the privacy
 * policy. Its verification (ServiceFactory) answers as a user who cancelled.
 */
package com.alipay.mobile.android.verify.sdk;

import android.content.Context;

public final class MPVerifyService {
    private static volatile boolean setUp;
    private static volatile boolean privacyAgreed;

    private MPVerifyService() {
    }

    public static void setup(Context context) {
        setUp = true;
    }

    public static void markUserAgreedPrivacyPolicy(Context context) {
        privacyAgreed = true;
    }

    public static boolean isSetUp() {
        return setUp;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
