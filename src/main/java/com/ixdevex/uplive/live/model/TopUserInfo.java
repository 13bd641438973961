/*
 * Pairs a chat room user's info with the time it was received, and tells whether that user carries
 * the guardian label.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.utils.RtlUtils;

public class TopUserInfo {

    public Constant.UserInfo userInfo;

    public long receiveTime;

    public TopUserInfo() {
    }

    public boolean isGuard() {
        // True only when the user info exists and its label list contains the exact string
        // "Guardian"; a null user or an empty label list gives false.
        if (userInfo != null && RtlUtils.isNotEmpty(userInfo.getUserLabelsList())) {
            return userInfo.getUserLabelsList().contains("Guardian");
        }
        return false;
    }


    public TopUserInfo(Constant.UserInfo userInfo, long receiveTime) {
        this.userInfo = userInfo;
        this.receiveTime = receiveTime;
    }


    public long getReceiveTime() {
        return receiveTime;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setUserInfo(Constant.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "TopUserInfo{" +
                "userInfo=" + userInfo +
                ", receiveTime=" + receiveTime +
                '}';
    }
}
