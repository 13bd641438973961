package com.ixdevex.uplive.live.model;

/**
 * The entrance effect of a user entering a room: the text and its colours and the picture behind it.
 */
public class EnterRoomModel {
    public String text;
    public String textColor;
    public String bgUrl;
    public int level;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getLevel() {
        return level;
    }
}
