/* Stand-in for the stream SDK's TRTC parameters (com.ixdevex.pplive.stream, no registry serves it). */
package com.ixdevex.pplive.stream.conference;

public class SdkTrtcParams extends SdkParams {
    private int sdkAppId;

    public SdkTrtcParams() {
        sdkType = SDK_TRTC;
    }

    public SdkTrtcParams setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
        return this;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }
}
