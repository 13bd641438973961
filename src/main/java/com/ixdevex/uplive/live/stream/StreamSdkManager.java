package com.ixdevex.uplive.live.stream;

import com.ixdevex.pplive.stream.conference.SdkParams;

/**
 * Keeps the stream parameters of the room being watched or shown.
 */
public class StreamSdkManager {
    private SdkParams sdkParams;

    public SdkParams getSdkParams() {
        return sdkParams;
    }

    public void setSdkParams(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }
}
