/*
 * Carries what a viewer needs to watch a stream: the result code, the play URL, a keep time, SDK
 * parameters, multi-PK channel data and an endLive flag. The URL can be set three ways and the
 * last write wins, so the order of setPurl, setSdkParams and setUrl calls decides which URL is
 * used.
 */
package com.ixdevex.uplive.live.model;

import android.text.TextUtils;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.proto.ResultResponse;
import com.google.protobuf.ByteString;

import unnamed.Logger3;
import unnamed.UrlCodec;

public class WatchUrlModel {

    private int liveTypeId = 0;
    private String multiPkChannelName;
    private String multiPkUserSig;
    private ResultResponse.Code code;
    private String url;
    private long keepTime;
    private SdkParams sdkParams;

    public boolean endLive = false;// 表示直播间已经关闭了

    /**
     * Decodes the raw bytes with UrlCodec and overwrites any URL set earlier.
     */
    public void setPurl(ByteString purlBs) {
        url = UrlCodec.decode(purlBs.toByteArray());
        Logger3.debug("reconnect","set new url = " + url);
    }

    public void setSdkParams(SdkParams params) {
        sdkParams = params;
        // The params replace url only when they are non-null and e() returns a non-empty string.
        // Otherwise the URL set earlier is kept, while sdkParams is still stored, even when it is
        // null.
        if (sdkParams != null && !TextUtils.isEmpty(sdkParams.e())){
            url = sdkParams.e();
            Logger3.debug("reconnect","setSdkParams url = " + url);
        }

    }

    public void setUrl(String url) {
        // Overwrites any URL from setPurl or setSdkParams, and logs the result under the same
        // reconnect tag.
        this.url = url;
        Logger3.debug("reconnect","set url = " + this.url);
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public long getKeepTime() {
        return keepTime;
    }

    public int getLiveTypeId() {
        return liveTypeId;
    }

    public String getMultiPkChannelName() {
        return multiPkChannelName;
    }

    public String getMultiPkUserSig() {
        return multiPkUserSig;
    }

    public SdkParams getSdkParams() {
        return sdkParams;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(ResultResponse.Code code) {
        this.code = code;
    }

    public void setKeepTime(long keepTime) {
        this.keepTime = keepTime;
    }

    public void setLiveTypeId(int liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public void setMultiPkChannelName(String multiPkChannelName) {
        this.multiPkChannelName = multiPkChannelName;
    }

    public void setMultiPkUserSig(String multiPkUserSig) {
        this.multiPkUserSig = multiPkUserSig;
    }
}
