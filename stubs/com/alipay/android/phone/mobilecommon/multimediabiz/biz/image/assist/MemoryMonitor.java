/*
 * Stand-in for mPaaS multimedia's memory monitor (served by no registry): r() asks the runtime to
 * give back memory once the caches stop.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.image.assist;

public final class MemoryMonitor {
    private MemoryMonitor() {
    }

    public static void r() {
        System.gc();
    }
}
