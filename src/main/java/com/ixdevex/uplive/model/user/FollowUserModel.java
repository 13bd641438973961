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

    public long uid;
    public String username;
    public String avatar = "";
    public String signature;
    public int gender;
    public int grade;
    public int vipLevel;
    public int officialAuth;
    /** Whether the user's follow of this user is hidden (follow cloaking). */
    public boolean cloaking;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getOfficialAuth() {
        return officialAuth;
    }

    public boolean isCloaking() {
        return cloaking;
    }

    public void setCloaking(boolean cloaking) {
        this.cloaking = cloaking;
    }

    /** 0 none, 1 following, 2 followed by the user, 3 both (as ProfileInfo's follow_type). */
    public int followType;
    /** The row's place in the list it came from (a live card's place among the rooms). */
    public int realPosition;
    /** The room a live card (view type 7) shows. */
    public com.ixdevex.uplive.model.db.LiveListModel liveListModel;

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getRealPosition() {
        return realPosition;
    }

    public void setRealPosition(int realPosition) {
        this.realPosition = realPosition;
    }

    public com.ixdevex.uplive.model.db.LiveListModel getLiveListModel() {
        return liveListModel;
    }

    public void setLiveListModel(com.ixdevex.uplive.model.db.LiveListModel liveListModel) {
        this.liveListModel = liveListModel;
    }
}
