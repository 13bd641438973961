package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to giving or removing a room permission: the request and what the caller tagged it with.
 */
public class PermissionUserResponse extends ResponseBaseModel {
    public Request request;
    public Object tag;

    public PermissionUserResponse(Request request, Object tag) {
        this.request = request;
        this.tag = tag;
    }

    public Request getRequest() {
        return request;
    }

    public Object getTag() {
        return tag;
    }

    /** The permission (e.g. del_room_control) and the user it was for. */
    public static class Request {
        private final String permission;
        private final long uid;

        public Request(String permission, long uid) {
            this.permission = permission;
            this.uid = uid;
        }

        public String getPermission() {
            return permission;
        }

        public long getUid() {
            return uid;
        }
    }
}
