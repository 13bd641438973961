package com.ixdevex.uplive.model.user;

/** One row of the follow and search lists; viewType tells which kind of row it is. */
public class FollowUserModel {
    public int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
