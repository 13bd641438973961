package com.ixdevex.uplive.live.stream;

import com.ixdevex.pplive.stream.conference.SdkParams;

/**
 * Keeps the stream parameters of the room being watched or shown. Minimal version with what the
 * room info needs; the stream helper's version replaces it at the merge.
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
