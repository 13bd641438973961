/*
 * Wraps the protobuf request for a room's multi-guest list with a flag telling whether the
 * network's return set it off, plus an optional tag; LiveMultiListResponse carries this object
 * back with the answer.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.proto.RoomNormalMultiliveUsers;

/**
 * Asks for the guests of a multi-guest room, because the network came back or not.
 */
public class MultiListRequest {
    private boolean becauseNetworkAvailable;
    public RoomNormalMultiliveUsers.Request request;
    /**
     * Not set by the constructor, so it stays null until setTag is called.
     */
    public String tag;

    public MultiListRequest(boolean becauseNetworkAvailable, RoomNormalMultiliveUsers.Request request) {
        this.becauseNetworkAvailable = becauseNetworkAvailable;
        this.request = request;
    }

    public boolean getBecauseNetworkAvailable() {
        return becauseNetworkAvailable;
    }

    public RoomNormalMultiliveUsers.Request getRequest() {
        return request;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
