package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.proto.RoomNormalMultiliveout;

/**
 * Carries a multi-live "out" request (a user leaves or is kicked off a seat) to the room's
 * manager (message 7024), which sends it; retry counts how many times it was sent before.
 */
public class MultiOutRequest {
    public final RoomNormalMultiliveout.Request request;
    public int retry;

    public MultiOutRequest(RoomNormalMultiliveout.Request request, int retry) {
        this.request = request;
        this.retry = retry;
    }

    public RoomNormalMultiliveout.Request getRequest() {
        return request;
    }

    public int getRetry() {
        return retry;
    }

    @Override
    public String toString() {
        return "MultiOutRequest{roomId=" + request.getRoomId() + ", actionType=" + request.getActionType()
                + ", cid=" + request.getCid() + ", rid=" + request.getRid() + ", retry=" + retry + "}";
    }
}
