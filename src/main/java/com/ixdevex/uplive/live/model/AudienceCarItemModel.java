package com.ixdevex.uplive.live.model;

import com.ixdevex.garuda.chatroom.proto.Constant;

/** An audience row of the mount list (audience type 1): the user and the mount they ride in on. */
public class AudienceCarItemModel extends AudienceUserModel {
    public AudienceCarItemModel(int type, Constant.UserInfo userInfo) {
        super(type, userInfo);
    }

    /** The mount the user rides in on. */
    public int getMountId() {
        return getUserInfo() == null ? 0 : getUserInfo().getMountId();
    }
}
