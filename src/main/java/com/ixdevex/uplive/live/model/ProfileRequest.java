package com.ixdevex.uplive.live.model;

import android.view.View;
import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * Asks for a user's profile in the room: whether to show the profile pop-up with it, and whether
 * the audience list opens again once the pop-up closes.
 */
public class ProfileRequest {
    public long uid;
    private boolean showProfilePop;
    private boolean showAudiencePopAfterPopDismiss;
    public View attachedView;
    public Constant.UserInfo userInfo;

    public ProfileRequest(long uid, boolean showProfilePop, boolean showAudiencePopAfterPopDismiss) {
        this.uid = uid;
        this.showProfilePop = showProfilePop;
        this.showAudiencePopAfterPopDismiss = showAudiencePopAfterPopDismiss;
    }

    public long getUid() {
        return uid;
    }

    public boolean getShowProfilePop() {
        return showProfilePop;
    }

    public boolean getShowAudiencePopAfterPopDismiss() {
        return showAudiencePopAfterPopDismiss;
    }

    public View getAttachedView() {
        return attachedView;
    }

    public void setAttachedView(View attachedView) {
        this.attachedView = attachedView;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Constant.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The first request for the host's profile on entering the room. */
    private boolean firstRequestAuthor;

    public boolean isFirstRequestAuthor() {
        return firstRequestAuthor;
    }

    public void setFirstRequestAuthor(boolean firstRequestAuthor) {
        this.firstRequestAuthor = firstRequestAuthor;
    }

    /** The profile is asked for from the room's chat. */
    private boolean inChatRoom;

    public boolean isInChatRoom() {
        return inChatRoom;
    }

    public void setInChatRoom(boolean inChatRoom) {
        this.inChatRoom = inChatRoom;
    }
}
