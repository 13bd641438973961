package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.proto.UserLabelPermissionUse;

/**
 * A room permission used on a user (the card's message 2028): the request, and what the caller
 * tags it with (the user's name), given back with the answer.
 */
public class LivePermissionUserRequest {
    private final UserLabelPermissionUse.Request request;
    private final Object tag;

    public LivePermissionUserRequest(UserLabelPermissionUse.Request request, Object tag) {
        this.request = request;
        this.tag = tag;
    }

    public UserLabelPermissionUse.Request getRequest() {
        return request;
    }

    public Object getTag() {
        return tag;
    }
}
