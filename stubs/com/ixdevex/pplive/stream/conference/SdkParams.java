/*
 * Stand-in for the stream SDK's (com.ixdevex.pplive.stream, no registry serves it) conference
 * sign-in parameters: the app id, channel and token a conference is joined with.
 */
package com.ixdevex.pplive.stream.conference;

public class SdkParams {
    public String appId;
    public String channel;
    public String token;
    private int sdkType;
    private int liveType;

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
}
