/*
 * Stand-in for mPaaS transport's switch helper (served by no registry), under the short name the
 * app's files give it. f tells whether a grey-release switch is on for this device: the value is a
 * count out of 64 buckets ("a" or "dev,test,release", the last one counting here); the device's
 * bucket comes from its package name, so "0" is off everywhere and "64" on everywhere.
 */
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

public final class a {
    private a() {
    }

    public static boolean f(Context context, String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        String[] parts = value.split(",");
        int count;
        try {
            count = Integer.parseInt(parts[parts.length - 1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
        int bucket = context == null ? 0 : Math.floorMod(context.getPackageName().hashCode(), 64);
        return bucket < count;
    }
}
