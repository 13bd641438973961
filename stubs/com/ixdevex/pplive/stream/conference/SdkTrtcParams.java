/* Stand-in for the stream SDK's TRTC parameters (com.ixdevex.pplive.stream, no registry serves it). */
package com.ixdevex.pplive.stream.conference;

public class SdkTrtcParams extends SdkParams {
    private String trtcPkId;

    public SdkTrtcParams() {
        sdkType = SDK_TRTC;
    }

    /** The TRTC user signature: the token of these parameters. */
    public String getUserSig() { return token; }

    public void setUserSig(String userSig) { token = userSig; }

    public String getTrtcPkId() { return trtcPkId; }

    public void setTrtcPkId(String trtcPkId) { this.trtcPkId = trtcPkId; }
}
