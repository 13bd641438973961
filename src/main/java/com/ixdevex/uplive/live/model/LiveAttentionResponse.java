/*
 * Carries the result of a follow from the room: the followed uid and follow type, plus the
 * FollowRequest that started it, so the receiver can match the answer to its request. The
 * no-argument constructor leaves that request null.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to following a user from the room.
 */
public class LiveAttentionResponse extends ResponseBaseModel {
    public long uid;
    public int followType;
    public FollowRequest followRequest;

    public LiveAttentionResponse(FollowRequest followRequest) {
        this.followRequest = followRequest;
    }

    public long getUid() {
        return uid;
    }

    public int getFollowType() {
        return followType;
    }

    public FollowRequest getFollowRequest() {
        return followRequest;
    }

    public LiveAttentionResponse() {
    }
}
