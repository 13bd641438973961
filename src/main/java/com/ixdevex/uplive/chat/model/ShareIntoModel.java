package com.ixdevex.uplive.chat.model;

/**
 * A user who entered the room through another user's share.
 */
public class ShareIntoModel {
    public String userName;
    public String sharedUserName;

    public String getUserName() {
        return userName;
    }

    public String getSharedUserName() {
        return sharedUserName;
    }
}
