package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.RedpacketNormalTake;

/**
 * The answer to opening a red packet: the request, the server's answer and the Gifto got.
 */
public class RedPacketResponse extends ResponseBaseModel {
    public LiveRedPackRequest request;
    public RedpacketNormalTake.Response response;
    public long userAccountGifTo;

    public RedPacketResponse(LiveRedPackRequest request, RedpacketNormalTake.Response response) {
        this.request = request;
        this.response = response;
    }

    public LiveRedPackRequest getRequest() {
        return request;
    }

    public RedpacketNormalTake.Response getResponse() {
        return response;
    }

    public long getUserAccountGifTo() {
        return userAccountGifTo;
    }
}
