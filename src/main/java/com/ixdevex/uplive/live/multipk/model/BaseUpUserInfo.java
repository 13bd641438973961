package com.ixdevex.uplive.live.multipk.model;

/** A user as a PK shows it: uid, name and avatar. */
public class BaseUpUserInfo {
    public long uid;
    public String username;
    public String avatar;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
