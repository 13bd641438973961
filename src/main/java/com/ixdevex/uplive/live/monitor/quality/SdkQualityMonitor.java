package com.ixdevex.uplive.live.monitor.quality;

import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;

import unnamed.Logger3;

/** Watches the quality of the room's stream SDK: which SDK was made, when, and how many times this session. */
public final class SdkQualityMonitor {
    public static final SdkQualityMonitor INSTANCE = new SdkQualityMonitor();

    private IStreamSdkManagerInterface current;
    private long createdAt;
    private int createCount;

    private SdkQualityMonitor() {
    }

    public void onSdkCreated(IStreamSdkManagerInterface sdk) {
        current = sdk;
        createdAt = System.currentTimeMillis();
        createCount++;
        Logger3.d("SdkQuality", "sdk created " + (sdk == null ? "none" : sdk.getSDKName()) + " count=" + createCount);
    }

    public IStreamSdkManagerInterface getCurrent() { return current; }

    public long getCreatedAt() { return createdAt; }

    public int getCreateCount() { return createCount; }
}
