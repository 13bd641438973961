package com.ixdevex.uplive.model.json;

/**
 * The user's settings, kept by the backend as one JSON text in the profile. A switch left null was
 * never set.
 */
public class ProfileSettingsModel {
    /** Interaction messages are received: 1 on, 0 off. */
    public Integer interactMsgChat;
    public int push = 1;
    public int dynamicMessagePush = 1;
    public int imMessagePush = 0;
    public int imGroupInvitation = 0;
    public int gameMessagePush = 1;
    public int positionSwitch = 1;
    public int locationShowSwitch = 1;
    public int recommendSwitch = 1;

    public int getPush() { return push; }
    public void setPush(int push) { this.push = push; }
    public int getDynamicMessagePush() { return dynamicMessagePush; }
    public void setDynamicMessagePush(int value) { this.dynamicMessagePush = value; }
    public int getImMessagePush() { return imMessagePush; }
    public void setImMessagePush(int value) { this.imMessagePush = value; }
    public int getImGroupInvitation() { return imGroupInvitation; }
    public void setImGroupInvitation(int value) { this.imGroupInvitation = value; }
    public int getGameMessagePush() { return gameMessagePush; }
    public void setGameMessagePush(int value) { this.gameMessagePush = value; }
    public int getPositionSwitch() { return positionSwitch; }
    public void setPositionSwitch(int value) { this.positionSwitch = value; }
    public int getLocationShowSwitch() { return locationShowSwitch; }
    public void setLocationShowSwitch(int value) { this.locationShowSwitch = value; }
    public int getRecommendSwitch() { return recommendSwitch; }
    public void setRecommendSwitch(int value) { this.recommendSwitch = value; }
    /** 1 while the profile waits for a change of name or picture to be made, 0 once made. */
    public int userInfoModify;

    public int getUserInfoModify() { return userInfoModify; }
    public void setUserInfoModify(int value) { this.userInfoModify = value; }

    /** Mount and gift sounds in the live room: 0 on, 1 off. */
    public int userMountVoice;
    public int userGiftVoice;

    public int getUserMountVoice() { return userMountVoice; }
    public int getUserGiftVoice() { return userGiftVoice; }

    /** 1: the user's entry line in the rooms shows in the high-level text. */
    public int highLevelText;

    public int getHighLevelText() { return highLevelText; }

    /** A host's own settings for the room: the sound of mounts and of gifts (0 is on). */
    public int anchorMountVoice;
    public int anchorGiftVoice;

    public int getAnchorMountVoice() { return anchorMountVoice; }
    public int getAnchorGiftVoice() { return anchorGiftVoice; }
}
