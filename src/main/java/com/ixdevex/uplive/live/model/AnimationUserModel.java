package com.ixdevex.uplive.live.model;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * Who a gift or mount animation is for: the sender's name, avatar and VIP level, and the
 * receiver (rid, reciever name) when it is not the host.
 */
public class AnimationUserModel {
    public String userName;
    public String userIcon;
    public long rid;
    public String reciever;
    public int vip;
    private Constant.UserInfo userInfo;
    private int guardLevel;
    private boolean give = true;
    private boolean playFormTap;

    public AnimationUserModel(String userName, String userIcon, long rid, String reciever, int vip) {
        this.userName = userName;
        this.userIcon = userIcon;
        this.rid = rid;
        this.reciever = reciever;
        this.vip = vip;
    }

    public AnimationUserModel(String userName, String userIcon, long rid, String reciever, int vip,
                              Constant.UserInfo userInfo) {
        this(userName, userIcon, rid, reciever, vip);
        this.userInfo = userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public long getRid() {
        return rid;
    }

    public String getReciever() {
        return reciever;
    }

    public int getVip() {
        return vip;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Constant.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    /** Whether the animation shows the "gives" line (false: only the name). */
    public void showGive(boolean give) {
        this.give = give;
    }

    public boolean isShowGive() {
        return give;
    }

    public boolean getPlayFormTap() {
        return playFormTap;
    }

    public void setPlayFormTap(boolean playFormTap) {
        this.playFormTap = playFormTap;
    }
}
