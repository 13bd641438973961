package com.ixdevex.uplive.live.model;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * Asks the room to show a gift locally (not sent through the server) from a user.
 */
public class BuildLocalGiftMsg {
    public int giftId;
    public Constant.UserInfo userInfo;

    public BuildLocalGiftMsg(int giftId, Constant.UserInfo userInfo) {
        this.giftId = giftId;
        this.userInfo = userInfo;
    }

    public int getGiftId() {
        return giftId;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }
}
