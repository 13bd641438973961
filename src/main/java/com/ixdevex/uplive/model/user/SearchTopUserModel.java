package com.ixdevex.uplive.model.user;

/** One user of the search page's top-users row, with whether the signed-in user follows them. */
public class SearchTopUserModel {
    public long uid;
    public String username;
    public String avatar;
    public boolean follow;

    public SearchTopUserModel(long uid, String username, String avatar, boolean follow) {
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
        this.follow = follow;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
