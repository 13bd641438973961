/* Stand-in for the stream SDK's Agora parameters (com.ixdevex.pplive.stream, no registry serves it). */
package com.ixdevex.pplive.stream.conference;

public class SdkAgoraParams extends SdkParams {
    private String agoraPkId;

    public SdkAgoraParams() {
        sdkType = SDK_AGORA;
    }

    public void setAgoraPkId(String agoraPkId) {
        this.agoraPkId = agoraPkId;
    }

    public String getAgoraPkId() {
        return agoraPkId;
    }

    /** The Agora token: the token of these parameters. */
    public String getAgoraToken() { return token; }

    public void setAgoraToken(String agoraToken) { token = agoraToken; }
}
